package model;

/**
 * A tag, term or category row: its id and display name; as a filter term also its label, its
 * values ([children]), whether it is picked and its depth in the filter tree (1 at the top). A Java
 * bean, because its callers use both the property form and setId/setName.
 */
public class ContentItem implements java.io.Serializable {
    private String id;
    private String name;
    private String label;
    private java.util.List<ContentItem> children;
    private boolean selected;
    private int level;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public java.util.List<ContentItem> getChildren() { return children; }
    public void setChildren(java.util.List<ContentItem> children) { this.children = children; }
    /** The product list's name for [children]: a filter's values. */
    public java.util.List<ContentItem> getOptions() { return children; }
    public void setOptions(java.util.List<ContentItem> options) { this.children = options; }
    public boolean getSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
}
