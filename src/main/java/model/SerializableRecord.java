/*
 * Holds a mutable, serializable record in public fields. A new instance starts with tags null,
 * version 10808 and priority -1. The boxed Boolean and Long fields stay null until they are set.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

public final class SerializableRecord implements Serializable {
    public String iconName;
    public String label;
    public String subtitle;
    public Boolean enabled;
    public ArrayList tags;
    public String title;
    public String summary;
    public String url;
    public Long timestamp;
    public int version;
    public int priority;

    public SerializableRecord() {
        super();
        this.tags = null;
        this.version = 10808;
        this.priority = -1;
    }
}
