/*
 * Serves as the list adapter for an attachment-choice dialog. The constructor decides which attach
 * and capture actions are offered and in what order, and getView draws each one as an icon and a
 * text row. Each row carries a TaskDataItemType, so the object returned by getItem tells the
 * caller which action was picked. The list does not change after construction.
 */
package ru.gs.sscclient.activities.task;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.gs.sscclient.R;
import ru.gs.sscclient.arch.remote.flexible.mobileapp.GalleryAttach;
import ru.gs.sscclient.arch.remote.flexible.mobileapp.Label;
import ru.gs.sscclient.arch.remote.flexible.mobileapp.WebView;

public class TaskDataAttachmentDialog implements ListAdapter {
  /**
   * One dialog row: its action type and the text shown for it.
   */
  public static class TaskDataItem {
    private final TaskDataItemType taskDataItemType;
    private final String text;

    TaskDataItem(TaskDataItemType taskDataItemType, String text) {
      this.taskDataItemType = taskDataItemType;
      this.text = text;
    }

    public String getText() {
      return text;
    }

    public TaskDataItemType getTaskDataItemType() {
      return taskDataItemType;
    }
  }

  enum TaskDataItemType {
    ADD_PHOTO, MAKE_PHOTO, ADD_VIDEO, MAKE_TIME_LAPSE_VIDEO, MAKE_VIDEO, ADD_AUDIO, MAKE_AUDIO, ADD_SIGNATURE, ADD_OUTLAY, ADD_NFC_TAG
  }

  /**
   * Built once in the constructor; its order is the row order.
   */
  private List<TaskDataItem> itemList;
  Context context;

  /**
   * Camera entries go in first, then the audio and signature entries, and then the two gallery
   * entries are inserted at fixed indices 0 and 2. This order of steps therefore decides the
   * layout. With both flags on, the rows are add photo, make photo, add video, make video,
   * time-lapse, add audio, make audio, signature. With only the gallery flag on, they are add
   * photo, add audio, add video, make audio, signature.
   */
  public TaskDataAttachmentDialog(Context context,
                                  boolean canAttachFromGallery,
                                  boolean canAttachFromCamera,
                                  WebView outlayData,
                                  GalleryAttach galleryAttachData) {
    this.context = context;
    itemList = new ArrayList<>();
    if(canAttachFromCamera) {
      itemList.add(new TaskDataItem(
              TaskDataItemType.MAKE_PHOTO, context.getResources().getString(R.string.make_photo)));
      itemList.add(new TaskDataItem(
              TaskDataItemType.MAKE_VIDEO, context.getResources().getString(R.string.make_video)));
      itemList.add(new TaskDataItem(
              TaskDataItemType.MAKE_TIME_LAPSE_VIDEO,
              context.getResources().getString(R.string.make_timelapse_video)));
    }
    itemList.add(new TaskDataItem(
            TaskDataItemType.ADD_AUDIO, context.getResources().getString(R.string.add_audio_from_gallery)));
    itemList.add(new TaskDataItem(
            TaskDataItemType.MAKE_AUDIO, context.getResources().getString(R.string.make_audio)));
    itemList.add(new TaskDataItem(
            TaskDataItemType.ADD_SIGNATURE, context.getResources().getString(R.string.add_signature)));
    if (canAttachFromGallery) {
      itemList.add(0, new TaskDataItem(
              TaskDataItemType.ADD_PHOTO, context.getResources().getString(R.string.add_photo_from_gallery)));
      itemList.add(2, new TaskDataItem(
              TaskDataItemType.ADD_VIDEO, context.getResources().getString(R.string.add_video_from_gallery)));
    }
    // The outlay entry appears only when it is enabled. Its title defaults to the invoice string
    // and is replaced by any label whose language matches the device language, compared in lower
    // case.
    if(outlayData != null && outlayData.getEnabled()) {
      String invoiceTitle = Locale.getDefault().getLanguage();
      invoiceTitle = context.getString(R.string.invoice);
      for (Label label : outlayData.getLabels()) {
        // no break: the last label matching the current language wins
        if(label.getLang().toLowerCase().equals(Locale.getDefault().getLanguage().toLowerCase())){
          invoiceTitle = label.getText();
        }
      }
      itemList.add(new TaskDataItem(
              TaskDataItemType.ADD_OUTLAY, invoiceTitle));
    }
    // The NFC entry is added only when the gallery settings ask for a tag, and it comes after the
    // outlay entry.
    if(galleryAttachData != null && galleryAttachData.getNeedNfcTag()) {
      itemList.add(new TaskDataItem(
              TaskDataItemType.ADD_NFC_TAG, context.getString(R.string.title_nfc_tag)));
    }
  }

  @Override
  public int getCount() {
    return itemList.size();
  }

  @Override
  public Object getItem(int position) {
    return itemList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are positions, which matches hasStableIds returning false.
    return position;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated on every call. attachToRoot is false, so the parent's layout params
    // apply without the view being added to the parent here.
    View view = LayoutInflater.from(context).inflate(R.layout.add_dialog_item, parent, false);
    ImageView imageView = view.findViewById(R.id.add_dialog_item_image_view);
    TextView textView = view.findViewById(R.id.add_dialog_item_text_view);
    switch (itemList.get(position).getTaskDataItemType()) {
      // Gallery photo and gallery video rows share one icon.
      case ADD_PHOTO:
      case ADD_VIDEO:
        imageView.setImageResource(R.drawable.ic_from_gallery);
        break;
      case MAKE_PHOTO:
        imageView.setImageResource(R.drawable.ic_add_photo);
        break;
      case MAKE_TIME_LAPSE_VIDEO:
        imageView.setImageResource(R.drawable.ic_timelapse);
        break;
      case MAKE_VIDEO:
        imageView.setImageResource(R.drawable.ic_videocam);
        break;
      case ADD_AUDIO:
        imageView.setImageResource(R.drawable.ic_audiotrack);
        break;
      case MAKE_AUDIO:
        imageView.setImageResource(R.drawable.ic_record_voice);
        break;
      case ADD_SIGNATURE:
        imageView.setImageResource(R.drawable.ic_draw_signature);
        break;
      case ADD_OUTLAY:
        imageView.setImageResource(R.drawable.ic_insert_file);
        break;
      case ADD_NFC_TAG:
          imageView.setImageResource(R.drawable.ic_nfc_black_24dp);
          break;
    }
    textView.setText(itemList.get(position).getText());
    return view;
  }

  @Override
  public int getItemViewType(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public void registerDataSetObserver(DataSetObserver observer) {
  }

  @Override
  public void unregisterDataSetObserver(DataSetObserver observer) {
  }

  @Override
  public boolean areAllItemsEnabled() {
    return true;
  }

  @Override
  public boolean isEnabled(int position) {
    return true;
  }
}
