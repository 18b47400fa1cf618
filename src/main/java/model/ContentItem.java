package model;

/**
 * A tag, term or category row: its id and display name. A Java bean, because its callers use both
 * the property form and setId/setName.
 */
public class ContentItem {
    private String id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
