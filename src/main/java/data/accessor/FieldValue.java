/*
 * Declares accessors for one value already located by a reader. It has typed getters and facts
 * about the field such as getTag, isPacked and isEnumOpen. It can also lead on to related data:
 * another FieldValue through withField, a FieldReader through getNested, or a value decoded with a
 * KSerializer through getGroup.
 */
package data.accessor;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.descriptors.SerialDescriptor;

import schema.Schema;

public interface FieldValue {

   /**
    * Unlike the other typed getters, getInt takes a descriptor argument.
    */
   public     int getInt(SerialDescriptor field);
   public    long getLong();
   public   short getShort();
   public    byte getByte();
   public boolean isEnumOpen();
   public    Schema getMetadata();

   public   double getDouble();
   public    float getFloat();
   public    char getChar();
   public     int getTag();
   public boolean isPacked();

   public   String getString();
   public   FieldValue  withField(SerialDescriptor field);

   public     Object getGroup(KSerializer ds);
   public FieldReader getNested(SerialDescriptor descriptor);
}
