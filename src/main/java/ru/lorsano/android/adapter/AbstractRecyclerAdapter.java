package ru.lorsano.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over a list of items. Each row holds its item in itemView's tag, and a tap on a row
 * goes to the listener, when there is one.
 */
public abstract class AbstractRecyclerAdapter<T, H extends AbstractRecyclerAdapter.BaseViewHolder<T>>
        extends RecyclerView.Adapter<H> {

    private final List<T> items = new ArrayList<>();
    private final OnItemClickListener<T> listener;

    protected AbstractRecyclerAdapter(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    @LayoutRes
    protected abstract int getLayoutId(int viewType);

    protected abstract H createHolder(View view);

    /**
     * Fills the row; adapters whose holders need more than the item override it.
     */
    protected void bind(H holder, T item, int position) {
        holder.fill(item);
    }

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        final T item = items.get(position);
        holder.itemView.setTag(item);
        bind(holder, item, position);
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
        }
    }

    @Override
    public void onViewRecycled(@NonNull H holder) {
        holder.detached();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int count() {
        return items.size();
    }

    public List<T> items() {
        return items;
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void remove(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public T remove(int position) {
        T item = items.remove(position);
        notifyItemRemoved(position);
        return item;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    /**
     * Binds its views with ButterKnife when it is made.
     */
    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        protected abstract void fill(T item);

        /**
         * Called when the row is recycled and stops showing its item.
         */
        protected void detached() {
        }
    }
}
