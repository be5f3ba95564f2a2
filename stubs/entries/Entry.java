/*
 * Stand-in for a bundled library's entry type (not served): ObjectPool only holds an array of them.
 */
package entries;

public class Entry {
}
