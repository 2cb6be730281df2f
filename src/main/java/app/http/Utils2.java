/*
 * A class with no members that cannot be created, since its only constructor is private.
 */
package app.http;

final class Utils2 {

    private Utils2() {
    }
}
