/*
 * Holds a name with an index and a checked flag, and treats the name alone as the item's identity.
 */
package com.music.player.musicplayerdownload.Object;

public class NamedItem {

    private String name = "";
    private int index;
    private boolean checked=false;

    public void setIndex(int index){this.index = index;}

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked){this.checked=checked;}

    public boolean isChecked(){return checked;}

    public String getName() {
        return this.name;
    }

    public int getIndex(){return index;}

    /**
     * Items with the same name are equal even when index or checked differ, so a HashSet keeps
     * only one of them. name must stay non-null, because equals and hashCode call methods on it.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof NamedItem) {
            return this.getName().equals(((NamedItem) o).getName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.getName().hashCode();
    }

}
