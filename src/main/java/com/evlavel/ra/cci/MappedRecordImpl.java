/*
 * Wraps a HashMap as a JCA MappedRecord, forwarding each Map operation straight to that map and
 * adding a record name and a short description. The map can be supplied, replaced or read back
 * directly, and the wrapper shares it rather than copying it. Equality combines the record name
 * with the map contents, while the hash code depends on the name alone.
 */
package com.evlavel.ra.cci;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.resource.cci.MappedRecord;

//represents a collection of input and output parameters to an interaction with an EIS.
public final class MappedRecordImpl implements MappedRecord {

private String recordShortDescription = null;
private String recordName = null;
/**
 * The live backing map. Every Map method delegates to it, so it must be non-null before any of
 * them is called.
 */
private HashMap mappedRecord = null;

    /**
     * Adopts the caller's map as is, so later changes through either reference are seen by both.
     * The record name starts as null.
     */
    public MappedRecordImpl(HashMap mappedRecord) {
        this.mappedRecord = mappedRecord;
    }

    /**
     * Starts with an empty map.
     */
    public MappedRecordImpl(String recordName) {
        mappedRecord = new HashMap();
        this.recordName = recordName;
    }

    public HashMap getHashMap() {
        return mappedRecord;
    }

    public void setHashMap(HashMap mappedRecord) {
       this.mappedRecord = mappedRecord;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
       this.recordName = recordName;
    }

    public String getRecordShortDescription() {
        return recordShortDescription;
    }

    public void setRecordShortDescription(String recordShortDescription) {
       this.recordShortDescription = recordShortDescription;
    }

    public boolean equals(Object object) {
        // Names are compared as strings built by concatenation, so a null name becomes "null" and
        // two unnamed records compare by contents alone. Maps are compared with Objects.equals, so
        // two null maps also match.
        return object == this || (object instanceof MappedRecordImpl
            && ("" + getRecordName()).equals("" + ((MappedRecordImpl) object).getRecordName())
            && Objects.equals(mappedRecord, ((MappedRecordImpl) object).mappedRecord));
    }

    public int hashCode() {
        // Hashes the name only, which stays consistent with equals because equal records have
        // equal names. Changing map entries never changes the hash; for example, any unnamed
        // record hashes as "null".hashCode().
        String hash = "" + getRecordName();
        return hash.hashCode();
    }

    public Object clone() throws CloneNotSupportedException {
        // Record extends Cloneable, so Object.clone succeeds. The copy is shallow and shares the
        // same HashMap with this record.
        return super.clone();
    }

    public int size() {
        return mappedRecord.size();
    }

    public boolean isEmpty() {
        return mappedRecord.isEmpty();
    }

    public Object put(Object key, Object value) {
        return mappedRecord.put(key, value);
    }

    public void putAll(Map map) {
        mappedRecord.putAll(map);
    }

    public boolean containsKey(Object key) {
        return mappedRecord.containsKey(key);
    }

    public boolean containsValue(Object element) {
        return mappedRecord.containsValue(element);
    }

    public Object get(Object object) {
        return mappedRecord.get(object);
    }

    public Object remove(Object object) {
        return mappedRecord.remove(object);
    }

    public Set keySet() {
        return mappedRecord.keySet();
    }

    public void clear() {
        mappedRecord.clear();
    }

    public Collection values() {
        return mappedRecord.values();
    }

    public Set entrySet() {
        return mappedRecord.entrySet();
    }

    public String toString() {
        // Prints only the map contents, not the name or the description.
        return mappedRecord.toString();
    }
}
