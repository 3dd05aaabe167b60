package data.accessor;

import kotlinx.serialization.KSerializer;

import buffers.ProtoBuffer;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Declares the write side that mirrors FieldReader. Most writes take a SerialDescriptor, an index
 * or tag, and the value. The char, byte and short writes, and startPacked, take a ProtoBuffer and
 * a tag instead. Message and group fields are written by passing a KSerializer together with the
 * object it should encode.
 */
public interface FieldWriter {
     /**
      * Returns a boolean per descriptor; callers can consult it before writing the descriptor's
      * fields.
      */
     public boolean hasField(SerialDescriptor descriptor);
     public void startMessage(SerialDescriptor parent);
     public    void writeChar(ProtoBuffer target, int tag, char value);
     public    void writeByte(ProtoBuffer target, int tag, byte value);
    public   void writeShort(ProtoBuffer target, int tag, short value);

    public   void writeFloat(SerialDescriptor descriptor, int index, float value);
    /**
     * Returns an Encoder bound to the given buffer and tag, not void like the other writers, so
     * the caller writes the packed elements through that object.
     */
    public Encoder startPacked(ProtoBuffer target, int tag);
    /**
     * Both int arguments come before the descriptor here, the reverse of the order used by the
     * value writers.
     */
    public void  writeTag(int i, int i2, SerialDescriptor descriptor);
    public  void writeDouble(SerialDescriptor descriptor, int index, double value);
    public void writeGroupField(SerialDescriptor descriptor, int index, KSerializer ds, Object obj);
    public void writeString(SerialDescriptor id, int i, String str);

    public void   writeBoolean(SerialDescriptor descriptor, int tag, boolean value);
    public void writeLong(SerialDescriptor descriptor, int tag, long value);
    /**
     * Same argument shape as writeGroupField; the two differ only in which method the caller
     * picks.
     */
    public void writeMessageField(SerialDescriptor descriptor, int i, KSerializer ds, Object obj);
}
