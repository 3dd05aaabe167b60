/*
 * Property view of KCallable, adding const and lateinit flags.
 */
package jaldemex;

public interface KProperty extends KCallable {
   public boolean isConst();
   public boolean isLateinit();
}
