/*
 * Subclasses k_2 without adding any members.
 */
package codec;

import gn.k_2;

public final class ReadHelper extends k_2 {}
