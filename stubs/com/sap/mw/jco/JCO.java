/*
 * STAND-IN for SAP's JCo client library (com.sap.mw.jco.JCO) and for an SAP
 * system, neither of which can be had here. It holds only the members that
 * EICS calls, written from those callers, and an in-process SAP system with
 * two function modules that compute their answers from their input:
 *   STFC_CONNECTION  import REQUTEXT; export ECHOTEXT (= REQUTEXT), RESPTEXT
 *   STFC_STRUCTURE   import IMPORTSTRUCT (RFCTEST); export ECHOSTRUCT
 *                    (= IMPORTSTRUCT), RESPTEXT; table RFCTABLE (RFCTEST):
 *                    the rows sent, and one more that copies IMPORTSTRUCT
 * A JCO.Client "connects" to it in-process; nothing goes over the network.
 */
package com.sap.mw.jco;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class JCO {

    /** Field type codes, on which DTRowsetRecordTranslator relies. */
    public static final int TYPE_CHAR = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_BCD = 2;
    public static final int TYPE_NUM = 6;
    public static final int TYPE_FLOAT = 7;
    public static final int TYPE_INT = 8;
    public static final int TYPE_INT2 = 9;
    public static final int TYPE_INT1 = 10;
    public static final int TYPE_STRUCTURE = 17;
    public static final int TYPE_TABLE = 99;

    /** The function modules of the in-process SAP system, by name. */
    private static final Map templates = new HashMap();

    static {
        Field[] rfctest = {
            new Field("RFCFLOAT", TYPE_FLOAT, null),
            new Field("RFCINT4", TYPE_INT, null),
            new Field("RFCCHAR4", TYPE_CHAR, null),
            new Field("RFCDATE", TYPE_DATE, null)
        };
        Field resptext = new Field("RESPTEXT", TYPE_CHAR, null);
        templates.put("STFC_CONNECTION", new Template("STFC_CONNECTION",
            new Field[] { new Field("REQUTEXT", TYPE_CHAR, null) },
            new Field[] { new Field("ECHOTEXT", TYPE_CHAR, null), resptext },
            new Field[0]));
        templates.put("STFC_STRUCTURE", new Template("STFC_STRUCTURE",
            new Field[] { new Field("IMPORTSTRUCT", TYPE_STRUCTURE, rfctest) },
            new Field[] { new Field("ECHOSTRUCT", TYPE_STRUCTURE, rfctest), resptext },
            new Field[] { new Field("RFCTABLE", TYPE_TABLE, rfctest) }));
    }

    public static Client createClient(String client, String user, String password,
                                      String language, String server, String systemNumber) {
        return new Client(client, user, password, language, server, systemNumber);
    }

    /** The exception JCo throws for every failure. */
    public static class Exception extends RuntimeException {
        public Exception(String message) {
            super(message);
        }
    }

    /** One field of a structure, table or parameter list. */
    static class Field {
        String name;
        int type;
        Field[] fields;

        Field(String name, int type, Field[] fields) {
            this.name = name;
            this.type = type;
            this.fields = fields;
        }
    }

    static class Template implements IFunctionTemplate {
        String name;
        Field[] imports;
        Field[] exports;
        Field[] tables;

        Template(String name, Field[] imports, Field[] exports, Field[] tables) {
            this.name = name;
            this.imports = imports;
            this.exports = exports;
            this.tables = tables;
        }
    }

    /** Fields and their values; a table holds one value array a row. */
    public static class Record {
        protected Field[] fields;
        protected Object[] values;

        Record(Field[] fields) {
            this.fields = fields;
            this.values = newValues(fields);
        }

        static Object[] newValues(Field[] fields) {
            Object[] values = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].type == TYPE_STRUCTURE) values[i] = new Structure(fields[i].fields);
                if (fields[i].type == TYPE_TABLE) values[i] = new Table(fields[i].fields);
            }
            return values;
        }

        int indexOf(String name) {
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].name.equals(name)) return i;
            }
            throw new JCO.Exception("Field " + name + " not a member of the record");
        }

        public int getFieldCount() { return fields.length; }
        public String getName(int index) { return fields[index].name; }
        public int getType(int index) { return fields[index].type; }
        public int getType(String name) { return getType(indexOf(name)); }
        public boolean isStructure(int index) { return getType(index) == TYPE_STRUCTURE; }
        public boolean isTable(int index) { return getType(index) == TYPE_TABLE; }
        public boolean isTable(String name) { return isTable(indexOf(name)); }
        public Structure getStructure(int index) { return (Structure) values[index]; }
        public Structure getStructure(String name) { return getStructure(indexOf(name)); }
        public Table getTable(int index) { return (Table) values[index]; }
        public Table getTable(String name) { return getTable(indexOf(name)); }

        public String getString(int index) {
            return (values[index] == null) ? "" : values[index].toString();
        }
        public String getString(String name) { return getString(indexOf(name)); }

        public void setValue(String value, String name) { values[indexOf(name)] = value; }
        public void setValue(int value, String name) { values[indexOf(name)] = new Integer(value); }
        public void setValue(double value, String name) { values[indexOf(name)] = new Double(value); }

        /** Copies the simple field values of another record of the same fields. */
        void copyFrom(Record other) {
            System.arraycopy(other.values, 0, values, 0, values.length);
        }

        public String toXML() {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < fields.length; i++) {
                sb.append('<').append(fields[i].name).append('>');
                if (values[i] instanceof Record) sb.append(((Record) values[i]).toXML());
                else sb.append(getString(i));
                sb.append("</").append(fields[i].name).append('>');
            }
            return sb.toString();
        }
    }

    public static class Structure extends Record {
        Structure(Field[] fields) { super(fields); }
    }

    public static class ParameterList extends Record {
        ParameterList(Field[] fields) { super(fields); }
    }

    /** A table: the field values are those of the current row. */
    public static class Table extends Record {
        private Vector rows = new Vector();
        private int row = -1;

        Table(Field[] fields) { super(fields); }

        public int getNumRows() { return rows.size(); }

        public void setRow(int index) {
            row = index;
            values = (index >= 0 && index < rows.size()) ? (Object[]) rows.get(index) : newValues(fields);
        }

        public void appendRows(int count) {
            int first = rows.size();
            for (int i = 0; i < count; i++) rows.add(newValues(fields));
            setRow(first);
        }

        public void appendRow() { appendRows(1); }
        public void firstRow() { setRow(0); }
        public void nextRow() { setRow(row + 1); }

        public String toXML() {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < rows.size(); i++) {
                setRow(i);
                sb.append("<item>").append(super.toXML()).append("</item>");
            }
            return sb.toString();
        }
    }

    public static class Function {
        private Template template;
        private ParameterList importParams;
        private ParameterList exportParams;
        private ParameterList tableParams;

        public Function(IFunctionTemplate template) {
            this.template = (Template) template;
            importParams = new ParameterList(this.template.imports);
            exportParams = new ParameterList(this.template.exports);
            tableParams = new ParameterList(this.template.tables);
        }

        public String getName() { return template.name; }
        public ParameterList getImportParameterList() { return importParams; }
        public ParameterList getExportParameterList() { return exportParams; }
        public ParameterList getTableParameterList() { return tableParams; }
    }

    public static class Repository {
        private Client client;

        public Repository(String name, Client client) {
            this.client = client;
        }

        /** The template of a function module, or null when the system has none of that name. */
        public IFunctionTemplate getFunctionTemplate(String functionName) {
            client.checkAlive();
            return (IFunctionTemplate) templates.get(functionName);
        }
    }

    /** A logon to the in-process SAP system. */
    public static class Client {
        private String client;
        private String user;
        private String password;
        private String language;
        private String server;
        private String systemNumber;
        private boolean alive = false;

        Client(String client, String user, String password, String language,
               String server, String systemNumber) {
            this.client = client;
            this.user = user;
            this.password = password;
            this.language = language;
            this.server = server;
            this.systemNumber = systemNumber;
        }

        /**
         * Checks only that a server host and a user name are given and then counts as logged on;
         * the password is never checked, whereas a real SAP logon fails with a JCO.Exception for a
         * wrong password.
         */
        public void connect() {
            if (server == null || server.length() == 0) throw new JCO.Exception("Connect failed: no application server host");
            if (user == null || user.length() == 0) throw new JCO.Exception("Logon failed: no user name");
            alive = true;
        }

        public void disconnect() { alive = false; }

        public boolean isAlive() { return alive; }

        void checkAlive() {
            if (!alive) throw new JCO.Exception("Client is not connected");
        }

        /** Runs the function module in the in-process SAP system. */
        public void execute(Function function) {
            checkAlive();
            ParameterList in = function.getImportParameterList();
            ParameterList out = function.getExportParameterList();
            String resptext = "SAP system " + server + " " + systemNumber
                + ", client " + client + ", user " + user + ", language " + language;
            if ("STFC_CONNECTION".equals(function.getName())) {
                out.setValue(in.getString("REQUTEXT"), "ECHOTEXT");
            } else {
                Structure imported = in.getStructure("IMPORTSTRUCT");
                out.getStructure("ECHOSTRUCT").copyFrom(imported);
                Table table = function.getTableParameterList().getTable("RFCTABLE");
                table.appendRow();
                table.copyFrom(imported);
                resptext += ", " + table.getNumRows() + " rows";
            }
            out.setValue(resptext, "RESPTEXT");
        }
    }
}
