// Stand-in for androidx.activity.result.ActivityResultCallback under its shrunk name; it is the served
// callback, so registerForActivityResult takes it.
package androidx.activity.result;

public interface b<O> extends ActivityResultCallback<O> {
}
