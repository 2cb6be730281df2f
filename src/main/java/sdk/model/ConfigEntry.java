/*
 * Plain holder for one named configuration value with an integer type code.
 */
package sdk.model;

public class ConfigEntry {

    public String name;
    public int type;
    public String value;
}
