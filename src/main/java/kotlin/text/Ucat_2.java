/*
 * Declares an empty final class Ucat_2 in kotlin.text with no members.
 */
package kotlin.text;

public final class Ucat_2 {
}
