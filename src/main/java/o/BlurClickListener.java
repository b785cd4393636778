package o;

import android.view.View;

public final class BlurClickListener implements View.OnClickListener {

    public final BlurHost.BlurHolder holder;

    public BlurClickListener(BlurHost.BlurHolder blurHolder) {
        this.holder = blurHolder;
    }

    @Override
    public final void onClick(View view) {
        BlurHost.BlurHolder blurHolder = this.holder;
        BlurHost.access$11300(blurHolder.this$0, blurHolder.getAdapterPosition());
    }
}
