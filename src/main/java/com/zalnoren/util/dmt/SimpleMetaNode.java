/*
 * Describes one node of an OSGi DMT tree as a mutable MetaNode. The constructors pick the data
 * format first, then fill in the description, occurrence, range and operation defaults, and
 * setters refine these later. The format drives the rest: setFormat decides leaf versus interior
 * and may preset the default and allowed values, and setValidValues rejects entries of another
 * format. isValidValue checks the format bitmask, then the numeric range, then the allowed-value
 * list. Operation flags also move the scope unless it is AUTOMATIC, so the order of setScope and
 * setOperationFlags calls matters, and toString renders everything in a compact bracketed form.
 */
package com.zalnoren.util.dmt;

import org.osgi.service.dmt.DmtData;
import org.osgi.service.dmt.MetaNode;

public class SimpleMetaNode implements MetaNode {

    /**
     * Shared allowed-value arrays that setFormat installs for the boolean and null formats; every
     * node of those formats refers to the same array.
     */
    private final static DmtData[] ALLOW_BOOLEAN = new DmtData[] { DmtData.TRUE_VALUE,
            DmtData.FALSE_VALUE };

    private final static DmtData[] ALLOW_NULL = new DmtData[] { DmtData.NULL_VALUE };

    // Operations
    private boolean deletable;
    /**
     * Reported by can(CMD_ADD); the other four flags map one-to-one to CMD_DELETE, CMD_GET,
     * CMD_REPLACE and CMD_EXECUTE.
     */
    private boolean extendable;
    private boolean retrievable;
    private boolean replaceable;
    private boolean executable;

    private String description;
    /**
     * Holds PERMANENT, DYNAMIC or AUTOMATIC when set through setScope; setOperationFlags and
     * setCommon assign it directly.
     */
    private int scope;

    /**
     * Integer.MAX_VALUE stands for unlimited and prints as '*' in toString.
     */
    private int maxOccurrence;
    private boolean zeroOccurrenceAllowed;

    /**
     * False only after setFormat receives FORMAT_NODE; any other format, including ones the switch
     * does not list, makes the node a leaf.
     */
    private boolean leaf;

    // Leaf functionality
    private int format;
    /**
     * Double.MIN_VALUE in min and Double.MAX_VALUE in max mean no bound; isInMinMaxRange and
     * initMinMaxRangeBuffer both test for exactly these values.
     */
    private double min;
    private double max;
    private DmtData defaultValue;
    /**
     * Null means isValidValue accepts any value whose format matches and which is in range.
     */
    private DmtData[] validValues;
    /**
     * Null means isValidName accepts every name.
     */
    private String[] validNames;
    private String[] mimeTypes;

    public SimpleMetaNode(String description, boolean allowInfinite) {
        // Defaults to FORMAT_NODE, so nodes built this way are interior and have no valid-value
        // list.
        this(description, allowInfinite, DmtData.FORMAT_NODE);
    }

    public SimpleMetaNode(String description, boolean allowInfinite, int format) {
        // setFormat runs first; setCommon then sets scope, occurrence, range and operations
        // without touching leaf, defaultValue or validValues.
        setFormat(format);
        setCommon(description, allowInfinite);
    }

    public SimpleMetaNode(String description, boolean allowInfinite, int format, int scope) {
        this(description, allowInfinite, format);
        // Runs after setCommon, so the explicit scope replaces the PERMANENT or DYNAMIC value it
        // chose; a later setOperationFlags call can still change it unless it is AUTOMATIC, and an
        // unknown value throws IllegalArgumentException.
        setScope(scope);
    }

    /**
     * Returns true if the operation described by the operation parameter is
     * valid on the node described by this MetaNode. Valid operation code are
     * defined as constants in the MetaNode interface head.
     * 
     * @param operation operation code for the operation
     * @return true if the operation is valid on the node
     */
    public boolean can(int operation) {
        // Maps each command code to its flag; any code not listed falls through to false.
        switch (operation) {
        case CMD_ADD:
            return extendable;
        case CMD_DELETE:
            return deletable;
        case CMD_EXECUTE:
            return executable;
        case CMD_REPLACE:
            return replaceable;
        case CMD_GET:
            return retrievable;
        }
        return false;
    }

    /**
     * Returns whether the node described by this MetaNode is leaf or not.
     * 
     * @return true for leaf nodes, false for internal nodes
     */
    public boolean isLeaf() {
        return leaf;
    }

    /**
     * Returns the scope of the node described by this MetaNode. The scope value
     * is only valid for restricted read/write access to the DmtAdmin. This
     * value represents whether this interface or DmtAdmin is responsible for
     * creating and deleting the node.
     * 
     * @return one of the scope constants defined in MetaNode
     */
    public int getScope() {
        return scope;
    }

    /**
     * Returns the description of the node described by this MetaNode as
     * specified by the service.
     * 
     * @return The human readable description of the node.
     */
    public String getDescription() {
        return description;
    }

    public int getMaxOccurrence() {
        return maxOccurrence;
    }

    public boolean isZeroOccurrenceAllowed() {
        return zeroOccurrenceAllowed;
    }

    public DmtData getDefault() {
        return defaultValue;
    }

    public String[] getMimeTypes() {
        return mimeTypes;
    }

    public double getMax() {
        return max;
    }

    public double getMin() {
        return min;
    }

    public DmtData[] getValidValues() {
        return validValues;
    }

    public int getFormat() {
        return format;
    }

    public boolean isValidValue(DmtData value) {
        // Checks run in the order format, range, list, and the first failure returns false. The
        // format test is a bitwise AND, so a node whose format combines several bits accepts a
        // value of any of them.
        int valueFormat = value.getFormat();
        // check the format
        if ((valueFormat & format) == 0) {
            return false;
        }
        // check for proper range for scalar int values
        if (valueFormat == DmtData.FORMAT_INTEGER) {
            // Example: after setValidRange(0, 100), an integer 150 fails here because 150 > 100;
            // with the default bounds no limit applies.
            int intValue = value.getInt();
            if (!isInMinMaxRange(intValue)) {
                return false;
            }
        }

        // check for proper range for scalar long values
        if (valueFormat == DmtData.FORMAT_LONG) {
            // The long widens to double for the comparison, so very large values are compared at
            // double precision.
            long longValue = value.getLong();
            if (!isInMinMaxRange(longValue)) {
                return false;
            }
        }

        // check for proper range for scalar float values
        if (valueFormat == DmtData.FORMAT_FLOAT) {
            float floatValue = value.getFloat();
            if (!isInMinMaxRange(floatValue)) {
                return false;
            }
        }

        // Range checks cover only INTEGER, LONG and FLOAT; values of other formats go straight to
        // the list test.
        if (validValues == null) {
            return true;
        }
        // Matching uses DmtData.equals against each allowed value; the value is valid as soon as
        // one matches.
        for (int i = 0; i < validValues.length; i++) {
            if (validValues[i].equals(value)) {
                return true;
            }
        }
        return false;
    }

    public String[] getValidNames() {
        return validNames;
    }

    /**
     * Exact, case-sensitive String.equals match; when a list is set, a null name returns false
     * because equals(null) is false.
     */
    public boolean isValidName(String name) {
        if (validNames == null) {
            return true;
        }

        for (int i = 0; i < validNames.length; i++) {
            if (validNames[i].equals(name)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Passing Double.MIN_VALUE or Double.MAX_VALUE turns that side back into no bound.
     */
    public void setValidRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public void setValidValues(DmtData defaultValue, DmtData[] validValues) {
        // Both arguments are checked before either field is written, so a rejected call leaves the
        // old default and list in place. Formats must equal the node's format exactly, not just
        // share a bit. Null is accepted for either argument, and a null list lifts the value
        // restriction.
        if (defaultValue != null)
            if (defaultValue.getFormat() != format)
                throw new IllegalArgumentException(
                        "Default value is not of the same format!");
        if (validValues != null) {
            for (int i = 0; i < validValues.length; i++) {
                if (validValues[i].getFormat() != format) {
                    throw new IllegalArgumentException(
                            "The default value contains element with wrong format!");
                }
            }
        }
        this.defaultValue = defaultValue;
        this.validValues = validValues;
    }

    public void setValidNames(String[] validNames) {
        this.validNames = validNames;
    }

    /**
     * Only BOOLEAN, NULL and NODE change defaultValue or validValues; any other format keeps what
     * they held, so a list set for an earlier format survives a format change.
     */
    public void setFormat(int format) {
        this.format = format;
        leaf = true;
        switch (format) {
        case DmtData.FORMAT_BOOLEAN:
            // Boolean leaves default to false and accept only TRUE_VALUE and FALSE_VALUE.
            defaultValue = DmtData.FALSE_VALUE;
            validValues = ALLOW_BOOLEAN;
            break;

        case DmtData.FORMAT_NULL:
            validValues = ALLOW_NULL;
            break;

        case DmtData.FORMAT_NODE:
            // Interior nodes carry no value list; defaultValue is not cleared here.
            validValues = null;
            leaf = false;
            break;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setScope(int scope) {
        // Any value other than the three scope constants throws IllegalArgumentException and
        // leaves the current scope unchanged.
        switch (scope) {
        case MetaNode.PERMANENT:
        case MetaNode.DYNAMIC:
        case MetaNode.AUTOMATIC:
            this.scope = scope;
            break;
        default:
            throw new IllegalArgumentException("Illegal scope value!");
        }
    }

    public void setOccurrenceFlags(int maxOccurrence,
            boolean zeroOccurrenceAllowed) {
        // Values are stored as given; toString shows zeroOccurrenceAllowed as a lower bound of 0
        // or 1 and Integer.MAX_VALUE as '*'.
        this.maxOccurrence = maxOccurrence;
        this.zeroOccurrenceAllowed = zeroOccurrenceAllowed;
    }

    public void setOperationFlags(boolean canDelete, boolean canAdd,
            boolean canGet, boolean canReplace, boolean canExec) {
        this.deletable = canDelete;
        this.extendable = canAdd;
        this.retrievable = canGet;
        this.replaceable = canReplace;
        this.executable = canExec;
        // set scope depending on operations
        if (scope != AUTOMATIC) {
            if (canDelete) {
                scope = DYNAMIC;
            } else if (!canAdd && !canReplace) {
                scope = PERMANENT;
            }
        }
    }

    public void setMimeTypes(String[] mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public String[] getRawFormatNames() {
        return null;
    }

    public String[] getExtensionPropertyKeys() {
        return null;
    }

    public Object getExtensionProperty(String key) {
        return null;
    }

    private void setCommon(String description, boolean allowInfinite) {
        // Fills defaults for a single mandatory node with an unbounded range and GET and REPLACE
        // allowed; with allowInfinite set, the node becomes DYNAMIC and deletable and may occur
        // from zero to unlimited times.
        this.description = description;

        scope = PERMANENT;

        maxOccurrence = 1;
        zeroOccurrenceAllowed = false;

        max = Double.MAX_VALUE;
        min = Double.MIN_VALUE;

        // Delete and add are false but replace is true, so this call leaves scope at the PERMANENT
        // value just set.
        setOperationFlags(false, false, true, true, false);

        if (allowInfinite) {
            maxOccurrence = Integer.MAX_VALUE;
            zeroOccurrenceAllowed = true;
            // deletable is set directly rather than through setOperationFlags, so scope has to be
            // set explicitly on the next line.
            deletable = true;
            scope = DYNAMIC;
        }
    }

    private boolean isInMinMaxRange(double value) {
        // Each side is checked only when its bound differs from its sentinel. Example: with min 1
        // and max 5, 0.5 fails the first test, 7 fails the second and 3 passes.
        if (min != Double.MIN_VALUE) {
            if (value < min) {
                return false;
            }
        }
        if (max != Double.MAX_VALUE) {
            if (value > max) {
                return false;
            }
        }

        return true;
    }

    public String toString() {
        // Example: new SimpleMetaNode("d", true) prints MetaNode[DELETE,GET,REPLACE,DYNAMIC scope,
        // occurence [0..*],*INTERIOR*,d].
        StringBuffer sb = new StringBuffer(100);
        sb.append("MetaNode[");
        if (deletable)
            sb.append("DELETE,");
        if (extendable)
            sb.append("ADD,");
        if (retrievable)
            sb.append("GET,");
        if (replaceable)
            sb.append("REPLACE,");
        if (executable)
            sb.append("EXEC,");

        switch (scope) {
        case MetaNode.PERMANENT:
            sb.append("PERMANENT");
            break;
        case MetaNode.DYNAMIC:
            sb.append("DYNAMIC");
            break;
        case MetaNode.AUTOMATIC:
            sb.append("AUTOMATIC");
            break;
        default:
            sb.append("unknown");
        }

        sb.append(" scope, occurence [").append(zeroOccurrenceAllowed ? 0 : 1)
                .append("..");

        if (maxOccurrence == Integer.MAX_VALUE) {
            sb.append('*');
        } else {
            sb.append(maxOccurrence);
        }
        sb.append("],");

        if (leaf) {
            sb.append('[');
            boolean sep = false;
            // Formats print as one '|'-separated list inside brackets; sep records whether
            // anything was printed, so the non-numeric part adds a leading '|'.
            if (appendNumericFormats(sb, sep)) {
                sep = true;
            }
            if (appendNonNumericFormats(sb, sep)) {
                sep = true;
            }
            sb.append("], ");

            // The default value of the node.This value has to be one of the
            // valid values defined by the getValidValues() method
            if (defaultValue != null) {
                sb.append("Defaults").append(": ").append(defaultValue).append(
                        ',');
            }

            if (validValues != null) {
                sb.append("Valid Values =");
                for (int i = 0; i < validValues.length; i++) {
                    sb.append(validValues[i]);
                    if (i < validValues.length - 1) {
                        sb.append('|');
                    }
                }
                sb.append(',');
            }

        } else {
            sb.append("*INTERIOR*,");
        }
        // Valid names are printed for both leaf and interior nodes.
        if (validNames != null) {
            sb.append("Valid names =");
            for (int i = 0; i < validNames.length; i++) {
                sb.append(validNames[i]);
                if (i < validNames.length - 1) {
                    sb.append('|');
                }
            }
            sb.append(',');
        }
        return sb.append(description).append(']').toString();
    }

    private boolean appendNumericFormats(StringBuffer numericFormatsBuffer,
            boolean addSeparator) {

        // Filled at most once per call, on the first numeric format present, then appended after
        // each numeric label. Example: format INTEGER|LONG with range 0..10 gives
        // INT[0.0..10.0]|LONG[0.0..10.0] in the numeric part.
        StringBuffer minMaxRangeBuffer = new StringBuffer();
        int[] numericFormats = { DmtData.FORMAT_INTEGER, DmtData.FORMAT_LONG,
                DmtData.FORMAT_FLOAT };
        String[] numericFormatNames = { "INT", "LONG", "FLOAT" };
        for (int i = 0; i < numericFormats.length; i++) {
            if (appendNumericFormat(numericFormats[i], numericFormatNames[i],
                    numericFormatsBuffer, minMaxRangeBuffer, addSeparator)) {
                addSeparator = true;

            }
        }

        // True if any label was written, or if addSeparator was already true on entry.
        return addSeparator;
    }

    private boolean appendNonNumericFormats(StringBuffer formatsBuffer,
            boolean addSeparator) {

        // binary, base64, raw binary, boolean, date, time, date time, node,
        // null, string, raw string, xml
        int[] nonNumericFormats = { DmtData.FORMAT_BINARY,
                DmtData.FORMAT_BASE64, DmtData.FORMAT_RAW_BINARY,
                DmtData.FORMAT_BOOLEAN, DmtData.FORMAT_DATE,
                DmtData.FORMAT_TIME, DmtData.FORMAT_DATE_TIME,
                DmtData.FORMAT_NODE, DmtData.FORMAT_NULL,
                DmtData.FORMAT_STRING, DmtData.FORMAT_RAW_STRING,
                DmtData.FORMAT_XML };

        // Labels pair with nonNumericFormats by index, so both arrays must keep the same length
        // and order.
        String[] nonNumericFormatNames = { "BIN", "BASE64", "RAW BIN",
                "BOOLEAN", "DATE", "TIME", "DATE TIME", "NODE", "NULL",
                "STRING", "RAW STRING", "XML" };
        for (int i = 0; i < nonNumericFormats.length; i++) {
            if (appendNonNumericFormat(nonNumericFormats[i],
                    nonNumericFormatNames[i], formatsBuffer, addSeparator)) {
                addSeparator = true;

            }
        }
        return addSeparator;
    }

    private boolean appendNumericFormat(int numericFormat,
            String numericFormatStr, StringBuffer numFormatsBuffer,
            StringBuffer minMaxRangeBuffer, boolean addSeparator) {
        // Reuses the non-numeric helper for the label and separator; the range is appended only
        // when this format bit is present.
        if (!appendNonNumericFormat(numericFormat, numericFormatStr,
                numFormatsBuffer, addSeparator)) {
            return false;
        }

        if (0 == minMaxRangeBuffer.length()) {
            initMinMaxRangeBuffer(minMaxRangeBuffer);
        }
        numFormatsBuffer.append(minMaxRangeBuffer);
        return true;

    }

    private boolean appendNonNumericFormat(int formatType, String formatStr,
            StringBuffer formatsBuffer, boolean addSeparator) {
        // Tests one bit of the node's format, so a label is written only for formats the node
        // accepts.
        if ((format & formatType) == 0) {
            return false;
        }

        if (addSeparator) {
            formatsBuffer.append('|');
        }
        formatsBuffer.append(formatStr);
        return true;
    }

    private void initMinMaxRangeBuffer(StringBuffer maxMinRangeBuffer) {
        final char infinity = '*';

        maxMinRangeBuffer.append('[');
        // Sentinel bounds print as -* and *, so the default range renders as [-*..*].
        if (min == Double.MIN_VALUE) {
            maxMinRangeBuffer.append('-').append(infinity);
        } else {
            maxMinRangeBuffer.append(min);
        }
        maxMinRangeBuffer.append("..");
        if (max == Double.MAX_VALUE) {
            maxMinRangeBuffer.append(infinity);
        } else {
            maxMinRangeBuffer.append(max);
        }
        maxMinRangeBuffer.append(']');
    }
}
