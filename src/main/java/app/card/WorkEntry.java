/*
 * Holds a name and its paired value in two final public fields set only by the constructor.
 */
package app.card;

public class WorkEntry{

    public final String name;
    public final androidx.work.e work;

    public WorkEntry(String name, androidx.work.e work) {
        this.name = name;
        this.work = work;
    }
}
