/*
 * Extends StateHolder with one public completion flag and its setter.
 */
package o;

public final class CompletionState extends StateHolder {
	public boolean isCompleted;
	
	public final void setCompleted(boolean completed) {
		this.isCompleted = completed;
	}
}
