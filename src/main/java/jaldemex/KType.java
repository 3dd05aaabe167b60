/*
 * Describes a type by its classifier, its arguments and a nullability flag.
 */
package jaldemex;

import java.util.List;

public interface KType extends KAnnotatedElement {
   public boolean isMarkedNullable();
   public KClassifier getClassifier();
   public List getArguments();
}
