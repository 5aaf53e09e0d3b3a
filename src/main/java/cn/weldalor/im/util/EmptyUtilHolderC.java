/*
 * Final class with no fields, methods or constructors declared inside.
 */
package cn.weldalor.im.util;

public final class EmptyUtilHolderC {
}
