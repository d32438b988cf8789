/*
 * Base view holder for notification rows that owns per-row data, alpha control and subscriptions.
 * bind stores the item and lets the subclass draw it. On the first bind after construction or
 * recycle, it registers the holder with the event bus and its time listener with the user-data
 * manager; recycle undoes both and clears the data. Alpha changes go through an AlphaTarget, by
 * default a ViewColorFader over the row view. Bus events with key 14 and value 1 recycle the
 * holder, and key 17 restores full alpha and zero translation.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.keyguard.notification.model.RSItem;

public abstract class NotificationViewHolder<T extends RSItem> extends RecyclerView.ViewHolder
{

    /**
     * Created in the field initializer, so it already exists when bind registers it.
     */
    private UserDataAdapter timeListener = new NotificationTimeDataListener(this);

    private AlphaTarget alphaEditor;
    protected T data;
    protected ItemWrapper itemWrapper;

    private boolean bound;

    public abstract void refreshTime();

    public abstract void bindItem(T data);


    public NotificationViewHolder(View view)
    {
        this(view, null);
    }

    protected NotificationViewHolder(View view, ItemWrapper itemWrapper)
    {
        super(view);
        alphaEditor = new ViewColorFader(view);
        alphaEditor.prepare();
        this.itemWrapper = itemWrapper;
    }

    protected void onRecycle()
    {
    }

    public final void bind(T data)
    {
        this.data = data;
        bindItem(data);
        // The bound flag keeps repeated binds of a reused holder from adding duplicate
        // registrations.
        if (!bound)
        {
            RoshanApplication.getProcessConfig().getEventBus().onAdded(this);
            RoshanApplication.getProcessConfig().getUserDataManager().addListener(timeListener);
            bound = true;
        }
    }

    public final void recycle()
    {
        onRecycle();
        data = null;
        bound = false;
        RoshanApplication.getProcessConfig().getEventBus().onRemoved(this);
        RoshanApplication.getProcessConfig().getUserDataManager().removeListener(timeListener);
    }

    public final T getData()
    {
        return data;
    }

    public void setAlphaEditor(AlphaTarget alphaEditor)
    {
        this.alphaEditor = alphaEditor;
        // A replacement editor is prepared at once, just like the default one in the constructor.
        alphaEditor.prepare();
    }

    public void setItemAlpha(float alpha)
    {
        this.alphaEditor.setAlpha(alpha);
    }

    public float getItemAlpha()
    {
        return this.alphaEditor.getAlpha();
    }

    public void resetView()
    {
        setItemAlpha(1.0f);
        itemView.setTranslationX(0);
    }


    public void onEventMainThread(IntObjectTuple event)
    {
        if (event.key == 14)
        {
            if ((Integer)event.value == 1)
            {
                recycle();
            }
        }
        else if (event.key == 17)
        {
            resetView();
        }
    }



    public static abstract class Factory {

        public abstract NotificationViewHolder create(ItemWrapper item);

    }
}
