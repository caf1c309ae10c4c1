// Stand-in for ImagePicker's ImageItem (obfuscated name b.b): one picked picture.
package com.lzy.imagepicker.b;

import java.io.Serializable;

public class b implements Serializable {
    /** path */
    public String b;
}
