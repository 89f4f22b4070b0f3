/*
 * Declares an empty public class with no fields or methods.
 */
package norremex.cordova_plugin;

public class Pay {
}
