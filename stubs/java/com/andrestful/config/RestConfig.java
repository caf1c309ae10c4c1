/* Stand-in for the AndRestful client (no registry serves it): written from the callers in this project. */
package com.andrestful.config;

/** Client configuration. */
public class RestConfig {

    /** A switch the app sets with its configuration. */
    public boolean m;
    /** Host. */
    public String c_3;
    /** Port. */
    public String d;
    /** Charset. */
    public String a_4;
    /** Path of the endpoint. */
    public String b;
    /** Request and response formats. */
    public DataFormat g;
    public DataFormat h;
    /** JSON keys of the message, the success flag and the payload, and the success value. */
    public String l;
    public String j;
    public String k;
    public String i;
    /** Read and connect timeouts, in ms. */
    public int e;
    public int f;

    public enum DataFormat {
        form, json
    }
}
