/*
 * Declares the read side of a field decoder. Most reads take a SerialDescriptor and an int index
 * or tag. The char, short and byte reads instead take a ProtoBuffer and a tag. Nested content
 * comes back in one of two ways: as an object built by a given KSerializer through
 * readMessageField or readGroup, or as a FieldValue through readMessage.
 */
package data.accessor;

import kotlinx.serialization.KSerializer;

import buffers.ProtoBuffer;

import kotlinx.serialization.descriptors.SerialDescriptor;

import schema.Schema;

public interface FieldReader {

    /**
     * The trailing Object is handed in next to the serializer, so an implementation can take a
     * prior value into account; the result is the decoded object.
     */
    public Object readMessageField(SerialDescriptor descriptor, int i, KSerializer ds, Object obj);
    public double  readDouble(SerialDescriptor id, int fieldNumber);
    public String  readString(SerialDescriptor id, int fieldNumber);
    public char    readChar(ProtoBuffer by, int tag);

    public Object  readGroup(           SerialDescriptor descriptor, int i, KSerializer ds, Object obj);
    public void  beginMessage(SerialDescriptor obj);
    public float   readFloat(SerialDescriptor descriptor, int i);
    public boolean readBoolean(SerialDescriptor id, int tag);
    public short   readShort(ProtoBuffer target, int tag);
    public int     readInt(SerialDescriptor descriptor, int tag);
    /**
     * Works on the descriptor as a whole, like beginMessage, not on a single field index.
     */
    public int     getFieldCount(SerialDescriptor descriptor);

    public     byte readByte(ProtoBuffer id, int fieldNumber);
    public     long readLong(SerialDescriptor id, int tag);
    public   Schema getSchema();
    public FieldValue readMessage(ProtoBuffer instance, int i); }
