/*
 * Supplies list rows for task cards by keeping every added card in one list and the currently
 * shown, title-filtered cards in another, then binding each shown card into a recycled row through
 * an inner view holder. Calling add appends to the full list and reapplies the stored filter,
 * which rebuilds the shown list and notifies the list view; getCount, getItem and getView read the
 * shown list, while the getOriginal methods read the full one. Each row gets its text, status
 * colours, badges and distance on the calling thread. Its main photo is handed to Picasso or
 * Universal Image Loader, and three icons are queued on a three-thread executor shared by all
 * rows. Status colours come from a status list loaded from the database when the adapter is built.
 */
package ru.gs.sscclient.fragments.tasks;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.gs.rest.tools.UrlConcat;
import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.models.RowMission;
import ru.gs.sscclient.charts.ColorSource;
import ru.gs.sscclient.jext.multi.Status;
import ru.gs.sscclient.jext.multi.StatusList;
import ru.gs.sscclient.jext.multi.lazy.ShortNewsExt;
import ru.gs.sscclient.mngrs.task.TaskCard;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

public class NewsAdapter extends BaseAdapter {

    Context context;
    StatusList statusList;

    /**
     * Fixed pool of three threads shared by every view holder of this adapter, so at most three
     * icon runnables run at once and the rest wait in its queue.
     */
    ExecutorService executor = Executors.newFixedThreadPool(3);


    int statusId;

    /**
     * The cards the list view actually shows; filterData rebuilds this from originalElements.
     */
    protected List<TaskCard> elements = new ArrayList<>();
    /**
     * Every card passed to add, whatever the filter; this is the list that NewsAdapterWrapper
     * clears in single-news mode.
     */
    private final List<TaskCard> originalElements = new ArrayList<>();
    private final SharedPreferences preferences = MyApp.getGeneralPreference();
    List<Integer> editPackagesNewsIds = new ArrayList<>();

    String filterQuery = ""; // 'text filter' string

    ColorSource colorSource = new ColorSource();

    long t1, t2, t3, t4;

    public NewsAdapter(Context context) {
        AppAccount global = AppAccount.get();
        // Without a current account this returns before context and statusList are set, so both
        // stay null; getStatus copes with that by returning null.
        if (global == null) return;

        this.context = context;

        statusList = new StatusList(global);
        statusList.fillFromDb();
    }


    /**
     * Cards are appended to the full list and the stored filter is reapplied, so new cards that do
     * not match stay hidden; with filter "pipe", an added card titled "Water Pipe" is shown and
     * one titled "Road" is not.
     */
    public void add(List<TaskCard> elements) {
        originalElements.addAll(elements);

        filterData(filterQuery); // update adapter
    }

    /**
     * Stores the query without refiltering; the shown list changes only on the next filterData or
     * add call.
     */
    public void setFilterQuery(String query) {
        filterQuery = query;
    }

    public String getFilterQuery() {
        return filterQuery;
    }

    /**
     * Case-insensitive substring match on each card's title; the raw query is stored first so
     * later add calls reuse it, and a null query throws at toLowerCase.
     */
    public void filterData(String query) {
        filterQuery = query; // remember query

        query = query.toLowerCase();

        // Cleared before the rebuild so repeated filtering never duplicates cards.
        elements.clear();
        if (query.isEmpty()) {
            elements.addAll(originalElements);
        } else {
            for (TaskCard item : originalElements) {
                if (item.shortNewsExt.getTitle().toLowerCase().contains(query)) {
                    elements.add(item);
                }
            }
        }

        // Tells the list view to redraw from the rebuilt elements list.
        notifyDataSetChanged();
    }

    public void setEditPackagesIds(List<Integer> editPackagesIds) {
        // Keeps the caller's list reference itself rather than a copy.
        this.editPackagesNewsIds = editPackagesIds;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;

        // A new row is inflated only when the list view has no view to recycle; its holder is
        // cached in the view's tag so later binds skip findViewById.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.task_item, parent, false);

            holder = new ViewHolder(context);
            holder.findViews(view);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();

        // Covers a recycled view that carries no ViewHolder tag by building and attaching one.
        if (holder == null) {
            holder = new ViewHolder(context);
            holder.findViews(view);
            view.setTag(holder);
        }

        // Position indexes the filtered list, not originalElements.
        TaskCard item = elements.get(position);
        // fill runs before fillImages, so image errors recorded by fillImages appear only on a
        // later bind.
        holder.fill(item);
        holder.fillImages(item);

        return view;
    }

    public int getCount() {
        return elements.size();
    }

    public int getOriginalCount() {
        return originalElements.size();
    }

    public TaskCard getItem(int position) {
        return elements.get(position);
    }

    public TaskCard getOriginalItem(int position) {
        return originalElements.get(position);
    }

    public List<TaskCard> getOriginalElements() {
        return originalElements;
    }

    public void deleteItem(TaskCard item) {
        // Removes the card only from the shown list and does not notify; originalElements still
        // holds it, so the next filterData or add brings it back.
        elements.remove(item);
    }

    /**
     * Linear search by status id; returns null when the list is missing, empty or has no match,
     * and fill then derives a colour from the status name instead.
     */
    public Status getStatus(int statusId) {
        if (this.statusList == null ||
                this.statusList.getItems() == null ||
                this.statusList.getItems().isEmpty())
            return null;

        for (Status status : this.statusList.getItems()) {
            if (status.getStatusId() == statusId)
                return status;
        }
        return null;
    }

    /**
     * Inner class, so each holder reaches the adapter's executor and getStatus directly.
     */
    public class ViewHolder {
        public ImageView havePoint;
        public ImageView archived;
        public ImageView mainPhotoView;
        public ImageView departmentLogoView;
        public ImageView categoryLogoView;
        public ImageView newsTypeLogoView;
        public View unreadIcon;
        /**
         * options caches in memory and on disk; options2 caches only in memory and is used for
         * local draft photos.
         */
        DisplayImageOptions options;
        DisplayImageOptions options2;
        public TextView newsId;
        public TextView titleView;
        public TextView newsDateView;
        public TextView assigned_status;
        public TextView assigned_user;
        public TextView assigned_org;
        public TextView update_exist;
        public TextView time_expired;
        public TextView distance;
        public TextView textView;
        public TextView error;
        public View statusIndicator;
        public View assigned_panel;
        public LinearLayout layoutForColor;

        private final Drawable noPhoto;
        /**
         * A card counts as a draft when its rowMission is CREATE.
         */
        private boolean isDraft(ShortNewsExt s) {
            return s.rowMission != null && s.rowMission.equals(RowMission.CREATE);
        }

        AppAccount account = AppAccount.get();

        class DistanceManager {
            /**
             * Returns null when either location permission is missing or there is no last-known
             * network fix; a null lon throws when unboxed for setLongitude.
             */
            String getDistanceText(double lat, Double lon) {
                Location location = new Location("");
                location.setLatitude(lat);
                location.setLongitude(lon);

                LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    return null;

                Location myLocation = service.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (myLocation == null) return null;

                float distance = location.distanceTo(myLocation);

                // Examples: 850.3 m gives "850.3" plus the metre string; 3456 m becomes 3.456 and
                // gives "3.5" km; 12345 m gives "12" km. The format uses the default locale, so
                // the decimal separator follows the device.
                if (distance < 1000) {
                    //noinspection DefaultLocale
                    return String.format("%.1f" + context.getString(R.string.meter), distance);
                } else {
                    distance = distance / 1000;
                    if (distance < 10)
                        //noinspection DefaultLocale
                        return String.format("%.1f" + context.getString(R.string.kilometer), distance);
                    else
                        //noinspection DefaultLocale
                        return String.format("%.0f" + context.getString(R.string.kilometer), distance);
                }
            }
        }

        DistanceManager distanceManager = new DistanceManager();
        Context context;

        public ViewHolder(Context context) {
            this.context = context;
            // Placeholder drawable shown for cards that have no main photo.
            noPhoto = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_photo, context.getTheme());

            options = new DisplayImageOptions.Builder()
                    .showImageOnFail(null)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();

            options2 = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisc(false)
                    .build();
        }

        void findViews(View view) {
            mainPhotoView = view.findViewById(R.id.image);
            havePoint = view.findViewById(R.id.have_point);
            archived = view.findViewById(R.id.archived);

            departmentLogoView = view.findViewById(R.id.department);
            categoryLogoView = view.findViewById(R.id.category);
            newsTypeLogoView = view.findViewById(R.id.news_type);

            newsId = view.findViewById(R.id.news_id);
            titleView = view.findViewById(R.id.title);
            textView = view.findViewById(R.id.file_name);
            newsDateView = view.findViewById(R.id.news_date);

            statusIndicator = view.findViewById(R.id.status_indicator);
            unreadIcon = view.findViewById(R.id.unread_icon);
            assigned_panel = view.findViewById(R.id.assigned_panel);
            assigned_org = view.findViewById(R.id.assigned_org);
            assigned_user = view.findViewById(R.id.assigned_user);
            assigned_status = view.findViewById(R.id.assigned_status);

            update_exist = view.findViewById(R.id.update_exist);
            time_expired = view.findViewById(R.id.time_expires);
            distance = view.findViewById(R.id.distance);
            error = view.findViewById(R.id.error);
            layoutForColor = view.findViewById(R.id.layoutForColor);
        }

        // showing news photos
        public void fillImages(final TaskCard item) {
            // With no account this returns before touching any image view, so a recycled row keeps
            // its previous images.
            if(AppAccount.get()==null){
                return;
            }
            ShortNewsExt news = item.shortNewsExt;

            String server_url = AppAccount.get().getServerUrl();
            URL url;

            // Cancels any pending Picasso load on this recycled view so a previous card's photo
            // cannot land in it after rebinding.
            Picasso.get().cancelRequest(mainPhotoView);
            if (item.shortNewsExt.getNumMainPhoto() != null) {
                mainPhotoView.setImageBitmap(null);

                try {
                    ImageViewAware imageAware = new ImageViewAware(mainPhotoView, false);


                    // A draft's photo is a local file under the app's external "my_files"
                    // directory and is loaded by Universal Image Loader without disk caching.
                    if (news.rowMission != null && news.rowMission.equals(RowMission.CREATE)) {

                        //noinspection ConstantConditions
                        url = new URL("file://" + new File(MyApp.getAppContext().getExternalFilesDir("/my_files/"), item.shortNewsExt.getNumMainPhoto()).getAbsolutePath());

                        if (url.toString() != null && url.toString().contains("my_files/")) {
                            ImageLoader.getInstance().displayImage(url.toString(), imageAware, options2);
                        }
                    } else {

                        // Server photos are addressed by news id; the update time is appended as
                        // an "_" query parameter, e.g. ".../download/newsPhoto/42?_=<millis>", so
                        // an edited card gets a new URL and Picasso will not serve the cached old
                        // photo.
                        String str = UrlConcat.urlConcatPath(server_url, "/download/newsPhoto/" + item.shortNewsExt.getNewsId());
                        url = new URL(str);
                        String allPath = String.format("%s?_=%s", url.toString(), item.shortNewsExt.getUpdateDate().getTime());
                        Picasso.get().load(Uri.parse(allPath)).into(mainPhotoView);

                    }
                } catch (MalformedURLException e) {
                    // The error is appended to the card's errorText, which fill shows in the error
                    // view the next time the row is bound.
                    if (news.errorText == null) news.errorText = "";
                    news.errorText += context.getString(R.string.error_during_downloading_main_photo) + e;
                    e.printStackTrace();
                }
            } else {
                mainPhotoView.setImageDrawable(noPhoto);
            }

            // Each icon view is cleared first so a recycled row does not show the previous card's
            // icon, then a GetImageIconRunnable with that view, the id and a kind string is queued
            // on the shared executor.
            departmentLogoView.setImageBitmap(null);
            GetImageIconRunnable departmentRunnable = new GetImageIconRunnable(departmentLogoView,news.getDepartmentId(),"department");
            executor.execute(departmentRunnable);

            categoryLogoView.setImageBitmap(null);
            GetImageIconRunnable categoryRunnable = new GetImageIconRunnable(categoryLogoView,news.getCategoryId(),"category");
            executor.execute(categoryRunnable);

            newsTypeLogoView.setImageBitmap(null);

            GetImageIconRunnable newsTypeRunnable = new GetImageIconRunnable(newsTypeLogoView,news.getNewsTypeId(),"newsType");
            executor.execute(newsTypeRunnable);


        }


        // showing main info about news/task
        @SuppressLint("UseCompatLoadingForColorStateLists")
        void fill(final TaskCard item) {

            ShortNewsExt news = item.shortNewsExt;

            // Returns with the recycled row's previous contents left in place when the card has no
            // ShortNewsExt.
            if (news == null) return;

            if (isDraft(news)) {

                if (context != null) {
                    layoutForColor.setBackgroundColor(context.getResources().getColor(R.color.card_draft));
                } else {
                    FileLog.i("Error in NewsAdapter 294, context is null");
                }


            } else {
                // Reset explicitly so a recycled row does not keep the draft background.
                layoutForColor.setBackgroundColor(Color.TRANSPARENT);
            }

            // Drafts show their local id from get_Id, other cards their server news id.
            newsId.setText("#" + (isDraft(news) ? news.get_Id() : news.getNewsId()));

            // Converting the Spanned to a String drops HTML markup and formatting, leaving plain
            // body text.
            textView.setText(Html.fromHtml(news.getText()).toString());
            assigned_status.setText(news.getStatusName());
            // Status color block

            if (isDraft(news)) {
                assigned_status.setVisibility(View.GONE);
            } else {
                assigned_status.setVisibility(View.VISIBLE);
                // Chip and indicator colours come from the matching Status when one is loaded,
                // otherwise from the status name and id; the chip background gets the light
                // variant with black text.
                Status status = getStatus(news.getAssignedStatus());

                if (status != null) {
                    int color = ColorSource.getColor(status);
                    statusIndicator.setBackgroundColor(color);
                    ((GradientDrawable) assigned_status.getBackground()).setColor(ColorSource.getLightColor(color));
                    assigned_status.setTextColor(ContextCompat.getColor(context, R.color.black));
                } else {
                    int color = ColorSource.getColor(news.getStatusName(), news.getAssignedStatus());
                    statusIndicator.setBackgroundColor(color);
                    ((GradientDrawable) assigned_status.getBackground()).setColor(ColorSource.getLightColor(color));
                    assigned_status.setTextColor(ContextCompat.getColor(context, R.color.black));
                }

            }


            assigned_user.setText(news.getAssignedUserFio());
            assigned_org.setText(news.getAssignedDepartmentName());

            // Unsynced drafts, with CREATE and news id 0, never show the unread icon; other cards
            // show it only while unread.
            if (news.rowMission != null && news.rowMission == RowMission.CREATE && news.getNewsId() == 0) {
                unreadIcon.setVisibility(View.GONE);
            } else if (item.isRead() == false) {
                unreadIcon.setVisibility(View.VISIBLE);
            } else {
                unreadIcon.setVisibility(View.GONE);
            }

            // One badge at most, by priority: pending update, then unread, then draft.
            if (item.hasUpdate) {
                update_exist.setVisibility(View.VISIBLE);
                update_exist.setText(context.getString(R.string.exists_update));
                update_exist.setBackgroundColor(context.getResources().getColor(R.color.color_primary));
            } else if (item.isRead() == false) {
                update_exist.setVisibility(View.VISIBLE);
                update_exist.setText(context.getString(R.string.updated));
                update_exist.setBackgroundColor(context.getResources().getColor(R.color.color_primary));
            } else if (isDraft(news)) {
                update_exist.setVisibility(View.VISIBLE);
                update_exist.setText(context.getString(R.string.draft));
                update_exist.setBackgroundColor(context.getResources().getColor(R.color.status_bar));
            } else {
                update_exist.setVisibility(View.GONE);
            }

            // Expired takes precedence over time left; when neither applies the label is hidden.
            if (item.needShowExpired()) {
                time_expired.setVisibility(View.VISIBLE);
                time_expired.setText(item.getExpiredPeriodText(context));

                time_expired.setBackgroundColor(context.getResources().getColor(R.color.task_expired));
            } else if (item.needShowLeft()) {

                time_expired.setVisibility(View.VISIBLE);

                // Resolves the theme's colorControlNormal attribute to a colour resource id for
                // the time-left background.
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.colorControlNormal, typedValue, true);
                int colorRes = typedValue.resourceId;

                time_expired.setBackgroundColor(ContextCompat.getColor(context, colorRes));
                time_expired.setText(item.getTimeLeft(context));
            } else time_expired.setVisibility(View.GONE);

            if (news.isArchive()) {
                archived.setVisibility(View.VISIBLE);
            } else {
                archived.setVisibility(View.GONE);
            }


            if (news.hasPoint) {
                havePoint.setVisibility(View.VISIBLE);
                // A null result from getDistanceText, meaning no permission or no fix, leaves the
                // distance text empty.
                distance.setText(distanceManager.getDistanceText(news.getLat(), news.getLon()));
            } else {
                havePoint.setVisibility(View.GONE);
                distance.setText("");
            }

            // The Spanned is passed directly, so unlike the body text the title keeps its HTML
            // formatting.
            titleView.setText(Html.fromHtml(news.getTitle()));

            newsDateView.setText(news.getFormattedNewsDateString());

            // Any errorText on the card, such as from a failed photo URL, is shown here; otherwise
            // the error view is hidden.
            if (news.errorText != null) {
                error.setVisibility(View.VISIBLE);
                error.setText(news.errorText);
            } else {
                error.setVisibility(View.GONE);
            }
        }

    }

}
