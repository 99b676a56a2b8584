/*
 * Base row for every list item: an id, a type code and the Name that search matches against. It is
 * Serializable, so rows can travel in a Bundle or Intent.
 */
package com.eltetix.model;

public class AbsObject implements java.io.Serializable {
    public int Id, Type;
    public String Name;

    public AbsObject(int Id, int Type, String Name)
    {
        this.Id   = Id;
        this.Type = Type;
        this.Name = Name;
    }
}
