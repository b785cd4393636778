package o;

import com.pspdfkit.utils.PdfLog;

import java.util.concurrent.Callable;

public final class CheckpointDeleter implements Callable {
  private CheckpointState state;

  @Override
  public final Object call() {
    Object[] args = new Object[1];
    args[0] = state.file.getPath();
    PdfLog.d("PSPDFKit.Checkpoint", "Deleting checkpoint file at %s", args);
    // File.delete reports failure as false, not as an exception, and a missing file also gives
    // false.
    return state.file.delete();
  }

  /**
   * Create a new {@link CheckpointDeleter} that deletes the checkpoint file.
   * @param state the checkpoint state
   */
  public CheckpointDeleter(CheckpointState state) {
    this.state = state;
  }
}
