/*
 * Video ad callbacks for an error message and for ready, complete, dismiss and click events.
 */
package selmevex.deema.sdk;

public interface DeemaVideoListener {
    public void videoError(String error);
    public void videoReady();
    public void videoComplete();
    public void videoDismiss();
    public void videoClick();

}
