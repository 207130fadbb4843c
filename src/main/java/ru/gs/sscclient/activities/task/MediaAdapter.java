/*
 * Binds a task's media items to adapter-view cells. Each cell shows a thumbnail, a file or audio
 * caption, an optional sticker title, a location marker tinted by distance to the task, a result
 * label, a numbered link badge and a main-photo icon. The adapter shares its items list with the
 * ArrayAdapter superclass, so setItems changes what the superclass reports. Selection state and
 * taps go through ParentGalleryInterActor: getView asks it whether a position is checked and
 * forwards clicks and long clicks to it. enablePhotoLinks and setTask affect only cells drawn
 * after they are called, because getView reads both on each bind.
 */
package ru.gs.sscclient.activities.task;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.LinkedList;
import java.util.List;

import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.fieldblocks.FieldsManager;
import ru.gs.sscclient.mngrs.task.media.FileTypes;
import ru.gs.sscclient.mngrs.task.media.MediaItem;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.FileUtils;

public class MediaAdapter extends ArrayAdapter<MediaItem> {
	/**
	 * Holds the child views of one inflated media_item cell. It is stored as the view's tag, so a
	 * recycled cell skips the findViewById lookups.
	 */
	class MediaHolder {
		ImageView image;
		View imageSelectionLayout;
		TextView text;
		TextView sticker;
		TextView isUsedAsForeshortening;
		ImageView locationIcon;
		TextView resultLabel;
		ImageView mainPhotoIcon;
	}

	/**
	 * Callbacks into the owning gallery. getView uses isItemChecked to show the selection overlay,
	 * and passes the adapter position to onImageClicked on a tap and to onImageLongClicked on a
	 * long press.
	 */
	public interface ParentGalleryInterActor {
		void onImageLongClicked(int position);

		void onImageClicked(int position);

		boolean isItemChecked(int position);

		void onChecked(int position, boolean checked);

		LinkedList<MediaItem> getCheckedItems();
	}

	private LayoutInflater vi;
	private ParentGalleryInterActor mGalleryInterActor;
	private boolean enablePhotoLinks;
	public List<MediaItem> items;
	public Context context;
	/**
	 * Optional. When set, its main photo name decides which cell shows the main-photo icon.
	 */
	private EditableTask task;

	public MediaAdapter(FieldsManager fieldsManager, List<MediaItem> items, ParentGalleryInterActor galleryInterActor) {
		super(fieldsManager.getActivity(), 0, items);

		this.items = items;
		context = fieldsManager.getActivity();

		vi = (LayoutInflater) LayoutInflater.from(this.context);
		mGalleryInterActor = galleryInterActor;
	}

	public void enablePhotoLinks(boolean enable) {
		enablePhotoLinks = enable;
	}

	public boolean isPhotoLinksEnabled() {
		return enablePhotoLinks;
	}

	@Override
  	public View getView(final int position, View convertView, ViewGroup parent) {
		MediaHolder holder = new MediaHolder();

		// A cell and its holder are built only when there is no view to recycle. Otherwise the
		// saved holder is reused, and every field below is set again because a recycled view still
		// carries the previous item's state.
		if (convertView == null) {
			convertView = vi.inflate(R.layout.media_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.text = (TextView) convertView.findViewById(R.id.file_name);
			holder.sticker = (TextView) convertView.findViewById(R.id.sticker);
			holder.imageSelectionLayout = (View) convertView.findViewById(R.id.image_selection_layout);
			holder.mainPhotoIcon = (ImageView) convertView.findViewById(R.id.main_photo);
			holder.locationIcon = (ImageView) convertView.findViewById(R.id.location_icon);
			holder.isUsedAsForeshortening = (TextView) convertView.findViewById(R.id.used_label);
			holder.resultLabel = (TextView) convertView.findViewById(R.id.result_label);
			convertView.setTag(holder);
		} else {
			holder = (MediaHolder) convertView.getTag();
		}

		MediaItem item = items.get(position);

		holder.image.setImageBitmap(item.getThumbnail(context.getResources()));

		// The result label gets a top margin of 10 when the used label is hidden, which happens
		// when the item is not used and photo links are off. Otherwise it is placed below the used
		// label with no top margin.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (item.isResult()) {
			holder.resultLabel.setVisibility(View.VISIBLE);
			if (!item.isUsedAsForeshortening() && !isPhotoLinksEnabled()) {
				layoutParams.setMargins(10,10,0,0);
			} else {
				layoutParams.setMargins(10,0,0,0);
				layoutParams.addRule(RelativeLayout.BELOW, R.id.used_label);
			}
			holder.resultLabel.setLayoutParams(layoutParams);
		} else {
			holder.resultLabel.setVisibility(View.GONE);
		}

		// Only FILE and AUDIO items get a caption, such as "audio/rec1.m4a". NFC tag files and all
		// other types get an empty caption, which also clears text left by a recycled cell.
		String labelText = "";
		if (item.type == FileTypes.FILE) {
			if (!FileUtils.isNfcTagFile(item.name))
				labelText = "file" + "/" + item.name;
		}
		if (item.type == FileTypes.AUDIO) {
			labelText = "audio" + "/" + item.name;
		}
		holder.text.setText(labelText);

		// Sticker ids -1 and 0 both mean no sticker.
		if (item.getStickerId() == -1 || item.getStickerId() == 0) {
			holder.sticker.setVisibility(View.GONE);
		} else {
			holder.sticker.setVisibility(View.VISIBLE);
			holder.sticker.setText(item.getStickerTitle());
		}

		// With no distance, no marker is shown. A distance at or below the account's camera
		// maximum gets one tint and a larger distance gets the other; with a maximum of 100, a
		// distance of 100 uses the first tint.
		if (item.getOriginDistanceToTask() == null) {
			holder.locationIcon.setVisibility(View.GONE);
		} else {
			holder.locationIcon.setVisibility(View.VISIBLE);
			if (item.getOriginDistanceToTask() <= AppAccount.get().getCameraMaxDistanceToTheTaskMeters()) {
				// mutate() gives this drawable its own state, so the color filter does not tint
				// other users of ic_location.
				Drawable drawable = ResourcesCompat.getDrawable(convertView.getContext().getResources(), R.drawable.ic_location, convertView.getContext().getTheme()).mutate();
				ColorFilter filter = new PorterDuffColorFilter(Color.parseColor("#2b8b27"), PorterDuff.Mode.MULTIPLY);
				drawable.setColorFilter(filter);
				holder.locationIcon.setImageDrawable(drawable);
			} else {
				Drawable drawable = ResourcesCompat.getDrawable(convertView.getContext().getResources(), R.drawable.ic_location, convertView.getContext().getTheme()).mutate();
				ColorFilter filter = new PorterDuffColorFilter(Color.parseColor("#D14134"), PorterDuff.Mode.MULTIPLY);
				drawable.setColorFilter(filter);
				holder.locationIcon.setImageDrawable(drawable);
			}
			holder.locationIcon.invalidate();
		}

		// With photo links on, the badge shows a 1-based number from indexOf: the first equal
		// item's index plus one, so index 2 shows 3. It adds the parent index, or "?" for a lost
		// parent, as a superscript, and items used as foreshortening also get a check suffix. With
		// links off, a used item shows only the small used string.
		if (item.isUsedAsForeshortening()) {
			holder.isUsedAsForeshortening.setVisibility(View.VISIBLE);
			if (isPhotoLinksEnabled()) {
				holder.isUsedAsForeshortening.setTextSize(14f);
				int number = items.indexOf(item) + 1;
				String numberStr = String.valueOf(number);
				if (item.getParentIndex() != null) {
					holder.isUsedAsForeshortening.setText(makeNumberAboveStringForeshortening(numberStr, item.getParentIndex().toString()));
				} else if (item.isLostParent()) {
					holder.isUsedAsForeshortening.setText(makeNumberAboveStringForeshortening(numberStr, "?"));
				} else {
					holder.isUsedAsForeshortening.setText(String.format("%s%s", numberStr, " \u2713"));
				}
			} else {
				holder.isUsedAsForeshortening.setTextSize(9f);
				holder.isUsedAsForeshortening.setText(context.getString(R.string.used));
			}
		} else if (isPhotoLinksEnabled()) {
			holder.isUsedAsForeshortening.setTextSize(14f);
			holder.isUsedAsForeshortening.setVisibility(View.VISIBLE);
			int number = items.indexOf(item) + 1;
			String numberStr = String.valueOf(number);
			if (item.getParentIndex() != null) {
				holder.isUsedAsForeshortening.setText(makeNumberAboveString(numberStr, item.getParentIndex().toString()));
			} else if (item.isLostParent()) {
				holder.isUsedAsForeshortening.setText(makeNumberAboveString(numberStr, "?"));
			} else {
				holder.isUsedAsForeshortening.setText(numberStr);
			}
		} else {
			holder.isUsedAsForeshortening.setVisibility(View.GONE);
		}

		// The icon is shown only when the item name equals the task's main photo name. With no
		// task set, the icon keeps whatever visibility the view already had.
		if (getTask() != null) {
			holder.mainPhotoIcon.setVisibility(getTask().getNumMainPhoto() != null && getTask().getNumMainPhoto().equals(item.name) ? View.VISIBLE : View.GONE);
		}

		if (mGalleryInterActor.isItemChecked(position)) {
			holder.imageSelectionLayout.setVisibility(View.VISIBLE);
		} else {
			holder.imageSelectionLayout.setVisibility(View.GONE);
		}

		// The listeners are replaced on every bind, so a recycled cell reports its current
		// position.
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGalleryInterActor.onImageClicked(position);
			}
		});

		holder.image.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mGalleryInterActor.onImageLongClicked(position);
				return true;
			}
		});
		
		return convertView;
	}

	/**
	 * Builds the number, a separator character and aboveText, with aboveText raised and shrunk to
	 * 75%. For "3" and "1" the text has three characters, and both spans cover only index 2, the
	 * "1".
	 */
	private SpannableStringBuilder makeNumberAboveString(String number, String aboveText){
		int showEditStartPosition = number.length() + 1;
		SpannableStringBuilder indexStringBuilder = new SpannableStringBuilder(number +"\u279A"+ aboveText);
		indexStringBuilder.setSpan(new SuperscriptSpan(), showEditStartPosition, indexStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		indexStringBuilder.setSpan(new RelativeSizeSpan(0.75f), number.length() + 1, indexStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return indexStringBuilder;
	}
	/**
	 * Works like makeNumberAboveString but appends a space and a check mark. The spans end at
	 * length minus one, so the mark stays full size. For "3" and "1" the spans cover indices 2 to
	 * 4, which are the "1" and the space.
	 */
	private SpannableStringBuilder makeNumberAboveStringForeshortening(String number, String aboveText){
		int showEditStartPosition = number.length() + 1;
		SpannableStringBuilder indexStringBuilder = new SpannableStringBuilder(number +"\u279A"+ aboveText +" \u2713");
		indexStringBuilder.setSpan(new SuperscriptSpan(), showEditStartPosition, indexStringBuilder.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		indexStringBuilder.setSpan(new RelativeSizeSpan(0.75f), number.length() + 1, indexStringBuilder.length()-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return indexStringBuilder;
	}

	/**
	 * Replaces the contents with clones of the given items and redraws. The argument must be a
	 * different list from items, because items is cleared before the loop reads the argument.
	 */
	public void setItems(List<MediaItem> items) {
		this.items.clear();

		for (MediaItem item : items) {
			this.items.add(item.clone());
		}

		notifyDataSetChanged();
	}

	public void setTask(EditableTask task) {
		this.task = task;
	}

	public EditableTask getTask() {
		return task;
	}
}
