/*
 * Shows a list of CardEntry rows as a vertical LinearLayout without using a ListView. populate()
 * creates the ItemAdapter once and then calls rebuildViews(). rebuildViews() asks the adapter for
 * each row, adds the rows at a fixed height and gives each one a click listener and a background
 * chosen by its position. Each row view carries its position in its tag. notifyItemClick and
 * notifyItemDelete read that tag back and pass the index to the OnItemActionListener given to the
 * constructor.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.global.UiConstants;
import com.unionpay.mobile.android.model.CardEntry;
import com.unionpay.mobile.android.utils.DrawableUtils;

import java.util.List;

public final class ItemListLayout extends LinearLayout {
    /**
     * rebuildViews uses this row height while itemHeight still holds -1.
     */
    private static final int defaultItemHeight = UiConstants.LIST_ITEM_HEIGHT;
    /**
     * Context instance
     */
    private Context context = null;
    /**
     * Data source
     */
    private List<CardEntry> items = null;
    /**
     * List adapter
     */
    private ItemAdapter adapter = null;

    /**
     * Height of each item in this list
     */
    private int itemHeight = -1;

    /**
     * List item action listener
     */
    OnItemActionListener listener = null;

    /**
     * Drawables that applied to each list item
     */
    private Drawable leadingDrawable = null, trailingDrawable = null;
    /**
     * Only element 0 of this list is read, and only for rows whose entry has type 0.
     */
    private List<Drawable> itemDrawables = null;

    /**
     * List adapter that used to display items
     *
     */
    final class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null or empty list both give 0, so rebuildViews adds no rows and the loop body
            // never runs.
            return ItemListLayout.this.items != null && ItemListLayout.this.items.size() > 0 ? ItemListLayout.this.items
                    .size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows read their data straight from items by position, so this method and getItemId
            // are not used to build them.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ListItemView itemView = null;

            if (parent != null) {
                // rebuildViews passes a null parent, so this step is skipped for rows built there.
                parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }

            // rebuildViews always passes null, so each row it builds is a new ListItemView. A
            // recycled view is cast to ListItemView, so it must be one that this adapter built.
            if (convertView == null) {
                Drawable trailing = null;
                // Type-0 entries get itemDrawables.get(0) as the middle drawable and other types
                // get null. A non-null but empty list throws IndexOutOfBoundsException here.
                if (ItemListLayout.this.items.get(position).getType() == 0
                        && ItemListLayout.this.itemDrawables != null) {
                    trailing = ItemListLayout.this.itemDrawables.get(0);
                }

                itemView = new ListItemView(context, ItemListLayout.this.leadingDrawable, trailing,
                        ItemListLayout.this.trailingDrawable);
                view = itemView;
                // prevent layout forwarding children's focus
                itemView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            } else {
                view = convertView;
                itemView = (ListItemView) view;
            }
            // The position is boxed into the tag. notifyItemDelete and notifyItemClick unbox it
            // later to report the index.
            view.setTag(Integer.valueOf(position));

            itemView.setLabel(ItemListLayout.this.items.get(position).getLabel());
            // Each call attaches a new ItemViewListener built with this adapter.
            itemView.setItemListener(new ItemViewListener(this));
            itemView.setPosition(position);
            return view;
        }

    }

    /**
     * List item action listener
     */
    public interface OnItemActionListener {
        public void onItemDelete(int index);

        public void onItemClick(int index);
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException from the list.
     */
    static String itemLabelAt(ItemListLayout layout, int position) {
        return layout.items.get(position).getLabel();
    }

    /*
     * Forwards a delete of the item whose position is stored in the view's tag
     */
    static void notifyItemDelete(ItemListLayout layout, View view) {
        if (layout.listener != null) {
            // The tag must be the Integer set in getView. A null tag fails on unboxing and any
            // other type fails the cast.
            layout.listener.onItemDelete((Integer) view.getTag());
        }
    }

    /*
     * Forwards a click on the item whose position is stored in the view's tag
     */
    static void notifyItemClick(ItemListLayout layout, View view) {
        if (layout.listener != null) {
            layout.listener.onItemClick((Integer) view.getTag());
        }
    }

    /*
     * Populate all items on this list
     */
    public final void rebuildViews() {
        // Old rows are cleared first, so a repeated call replaces the rows instead of adding to
        // them.
        removeAllViews();

        // The adapter must already exist, and populate() ensures this. Calling this method before
        // populate() throws NullPointerException.
        int count = adapter.getCount();
        int h = itemHeight == -1 ? defaultItemHeight : itemHeight;
        // All rows share one params object: full width, height h.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, null);

            // add click listener
            view.setOnClickListener(new ItemClickListener(this));

            addView(view, params);

            Drawable pressed = null;
            Drawable unpressed = null;
            // A single row gets a fully rounded background. With count 3, row 0 gets corner flag 3
            // (up), row 2 gets 12 (down) and row 1 gets 0. With count 2, there is no middle row.
            if (count == 1) {
                pressed = DrawableUtils.roundedBackground(true);
                unpressed = DrawableUtils.roundedBackground(false);
            } else {
                if (i == 0) {
                    pressed = DrawableUtils.cornerBackground(DrawableUtils.PRESSED, 3/* up */);
                    unpressed = DrawableUtils.cornerBackground(DrawableUtils.UNPRESSED, 3/* up */);
                } else if (i == count - 1) {
                    pressed = DrawableUtils.cornerBackground(DrawableUtils.PRESSED, 12/* down */);
                    unpressed = DrawableUtils.cornerBackground(DrawableUtils.UNPRESSED, 12/* down */);
                } else {
                    pressed = DrawableUtils.cornerBackground(DrawableUtils.PRESSED, 0);
                    unpressed = DrawableUtils.cornerBackground(DrawableUtils.UNPRESSED, 0);
                }
            }
            view.setBackgroundDrawable(DrawableUtils.stateListBackground(pressed, unpressed));
        }
    }

    /**
     * The list reference is stored and no adapter exists yet. No rows appear until populate() is
     * called.
     */
    public ItemListLayout(Context context, List<CardEntry> dataSource, OnItemActionListener listener) {
        super(context);
        this.context = context;
        this.items = dataSource;
        this.listener = listener;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Leading and trailing drawables become null, so rows get null in the first and third
     * constructor slots. The change shows only after the next populate() or rebuildViews().
     */
    public final void setDrawables(List<Drawable> drawables) {
        this.leadingDrawable = null;
        this.itemDrawables = drawables;
        this.trailingDrawable = null;
    }

    /**
     * The adapter is created once and reused. Each call rebuilds every row from the current items
     * list.
     */
    public final void populate() {
        if (adapter == null) {
            adapter = new ItemAdapter();
        }
        rebuildViews();
    }

}
