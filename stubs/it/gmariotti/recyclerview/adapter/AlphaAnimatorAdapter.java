// Stand-in for the RecyclerView animators library, which no registry serves: an adapter that
// hands the items and observers on to the adapter it wraps and fades each bound item in after the initial delay.
package it.gmariotti.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class AlphaAnimatorAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final RecyclerView.Adapter<T> adapter;
    private final ViewAnimator viewAnimator = new ViewAnimator();

    /**
     * recyclerView is ignored in this stub; the library's adapter passes it to its ViewAnimator.
     */
    public AlphaAnimatorAdapter(RecyclerView.Adapter<T> adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
    }

    public ViewAnimator getViewAnimator() {
        return viewAnimator;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        adapter.onBindViewHolder(holder, position);
        holder.itemView.setAlpha(0);
        // Fades in on every bind; the library animates each position only on its first appearance.
        holder.itemView.animate().alpha(1).setStartDelay(viewAnimator.initialDelayMillis);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        adapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        adapter.unregisterAdapterDataObserver(observer);
    }

    public static class ViewAnimator {
        private long initialDelayMillis;

        public void setInitialDelayMillis(long initialDelayMillis) {
            this.initialDelayMillis = initialDelayMillis;
        }
    }
}
