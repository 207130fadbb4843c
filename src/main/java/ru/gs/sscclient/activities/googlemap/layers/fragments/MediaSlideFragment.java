/*
 * Shows one attached media item as a slide: a preview image, a name row, a size row and an action
 * button. onCreate reads the MediaFile from the arguments, and onCreateView inflates the layout,
 * looks up the views, measures the screen and then picks one display routine from the item's type
 * and file name. Each file routine reads the file from the app's temp_files external directory,
 * fills the rows and wires the button to the static openFile, which starts a viewer app with
 * ACTION_VIEW. A "page" item instead opens its stored URL.
 */
package ru.gs.sscclient.activities.googlemap.layers.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.R;
import ru.gs.sscclient.activities.googlemap.layers.model.MediaFile;
import ru.gs.sscclient.activities.googlemap.layers.my_views.GifWebView;
import ru.gs.sscclient.activities.task.MapMobileFileProvider;
import ru.gs.sscclient.mngrs.BitmapDecoder;
import ru.gs.sscclient.mymodels.utils.Utils;

/**
 * Represents an individual media slide.
 */
public class MediaSlideFragment extends Fragment {

    private View view;
    ViewGroup container;
    private MediaFile mediaFile;

    private GifWebView gifImage;
    private LinearLayout mediaInformation;
    private LinearLayout mediaSizeLayout;
    private Button mediaActionButton;
    private ImageView mediaContent;
    private TextView mediaNameLabel;
    private TextView mediaName;
    private TextView mediaSizeLabel;
    private TextView mediaSize;

    /**
     * Screen size in pixels, set by calculateDimentions; only displayImage reads it, to bound the
     * decoded bitmap.
     */
    private int displayWidth;
    private int displayHeight;

    public static MediaSlideFragment newInstance() {
        return new MediaSlideFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle must already hold a "media" parcelable here, because getArguments() is used
        // without a null check and newInstance sets no arguments.
        mediaFile = getArguments().getParcelable("media");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        view = inflater.inflate(R.layout.fragment_media_slide, container, false);
        initViews(view);

        // Must run before fillViews, because displayImage sizes its bitmap from displayWidth and
        // displayHeight.
        calculateDimentions();
        fillViews();

        return view;
    }

    private void fillViews() {

        // Only the types "page", "photo" and "file" are handled; any other type leaves the
        // inflated layout unfilled and the button without a listener.
        if (mediaFile.getType().getName().equals("page")) {
            displayUrl();
        } else if (mediaFile.getType().getName().equals("photo") || mediaFile.getType().getName().equals("file")) {
            // Extensions are matched by substring on the lower-cased name, in this order, so
            // "clip.jpg.mp4" is shown as an image. Names matching no list, including ".flv" only
            // through the video list, fall to displayDoc.
            if (mediaFile.getFileName().toLowerCase().contains(".jpg") || mediaFile.getFileName().toLowerCase().contains(".jpeg")
                    || mediaFile.getFileName().toLowerCase().contains(".png")) {
                displayImage();
            } else if (mediaFile.getFileName().toLowerCase().contains(".mp3") || mediaFile.getFileName().toLowerCase().contains(".wav")
                    || mediaFile.getFileName().toLowerCase().contains(".caf")) {
                displayAudio();
            } else if (mediaFile.getFileName().toLowerCase().contains(".3gp") || mediaFile.getFileName().toLowerCase().contains(".mpg")
                    || mediaFile.getFileName().toLowerCase().contains(".mpeg") || mediaFile.getFileName().toLowerCase().contains(".mpe")
                    || mediaFile.getFileName().toLowerCase().contains(".mp4") || mediaFile.getFileName().toLowerCase().contains(".avi")
                    || mediaFile.getFileName().toLowerCase().contains(".flv")) {
                displayVideo();
            } else if (mediaFile.getFileName().toLowerCase().contains(".gif")) {
                displayGif();
            } else {
                displayDoc();
            }
        }
    }

    private void displayDoc() {
        // Every display routine expects the file to already exist in temp_files; a missing file
        // has length 0, so the size row shows 0.
        File file = new File(MyApp.getAppContext().getExternalFilesDir("/temp_files/"), mediaFile.getFileName());

        mediaContent.setImageResource(R.drawable.docs);

        mediaNameLabel.setText(getString(R.string.name));
        mediaName.setText(mediaFile.getFileName());

        mediaSizeLabel.setText(getString(R.string.size));
        // Integer division gives whole kilobytes without the helper's rounding: 2500 bytes shows
        // as 2.
        mediaSize.setText((file.length() / 1000) + getString(R.string.kilobyte));

        mediaActionButton.setText(getString(R.string.open_document));

        performClick(file);
    }

    private void performClick(final File file) {
        // One listener serves every file type; any failure to resolve the Uri or find a viewer is
        // only printed, so the tap does nothing visible.
        mediaActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openFile(getActivity(), file);
                } catch (IOException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void displayGif() {

        File file = new File(MyApp.getAppContext().getExternalFilesDir("/temp_files/"), mediaFile.getFileName());

        mediaContent.setVisibility(View.GONE);
        gifImage.setVisibility(View.VISIBLE);
        gifImage.setGifAssetPath("file://" + new File(MyApp.getAppContext().getExternalFilesDir("/temp_files/"), mediaFile.getFileName()).getAbsolutePath());

        mediaNameLabel.setText(getString(R.string.name));
        mediaName.setText(mediaFile.getFileName());

        mediaSizeLabel.setText(getString(R.string.size));
        mediaSize.setText(createMediaFileSize(file.length()));

        mediaActionButton.setText(getString(R.string.open));

        performClick(file);
    }

    private void displayVideo() {

        File file = new File(MyApp.getAppContext().getExternalFilesDir("/temp_files/"), mediaFile.getFileName());

        // FLV files get a fixed placeholder image; other videos get a platform thumbnail, which
        // can be null when the file cannot be decoded and leaves the view empty.
        if (mediaFile.getFileName().toLowerCase().contains(".flv"))
            mediaContent.setImageResource(R.drawable.video_error);
        else
            mediaContent.setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND));

        mediaNameLabel.setText(getString(R.string.name));
        mediaName.setText(mediaFile.getFileName());

        mediaSizeLabel.setText(getString(R.string.size));
        mediaSize.setText(createMediaFileSize(file.length()));

        mediaActionButton.setText(getString(R.string.play));

        performClick(file);
    }

    private void displayAudio() {
        File file = new File(MyApp.getAppContext().getExternalFilesDir("/temp_files/"), mediaFile.getFileName());

        mediaContent.setImageResource(R.drawable.soundwave);

        mediaNameLabel.setText(getString(R.string.name));
        mediaName.setText(mediaFile.getFileName());

        mediaSizeLabel.setText(getString(R.string.size));
        mediaSize.setText(createMediaFileSize(file.length()));

        mediaActionButton.setText(getString(R.string.play));

        performClick(file);
    }

    private void displayImage() {
        File file = new File(MyApp.getAppContext().getExternalFilesDir("/temp_files/"), mediaFile.getFileName());

       // The bitmap is bounded to the screen width minus a 28dp margin and a third of the height
       // minus that margin. On a 1080x1920 screen where dpToPx(28) is 84, that is 996 by (1920 -
       // 84) / 3 = 612 pixels.
       mediaContent.setImageBitmap(BitmapDecoder.shrinkBitmap(file.getAbsolutePath(), displayWidth - (new Utils(getActivity()).dpToPx(28)),
                (displayHeight - (new Utils(getActivity()).dpToPx(28))) / 3));

        mediaNameLabel.setText(getString(R.string.name));
        mediaName.setText(mediaFile.getFileName());

        mediaSizeLabel.setText(getString(R.string.size));
        mediaSize.setText(createMediaFileSize(file.length()));

        mediaActionButton.setText(getString(R.string.open));

        performClick(file);
    }

    /**
     * Uses decimal steps of 1000, not 1024. 999 gives "999" plus the bytes unit, 1500 gives "1.5"
     * kilobytes, and 2345678 gives "2.3" megabytes. The threshold is checked before rounding, so
     * 999999 bytes prints as "1000" kilobytes.
     */
    private String createMediaFileSize(long length) {
        String num;
        // The branch is chosen on the raw byte count.
        if (length < 1000) {
            num = length + getString(R.string.bytes);
        } else {
            double d = length / 1000.0;
            if (d < 1000) {
                num = String.valueOf(new DecimalFormat("#.#").format(d)) + getString(R.string.kilobyte);
            } else {
                d = d / 1000;
                num = String.valueOf(new DecimalFormat("#.#").format(d)) + getString(R.string.megabyte);
            }
        }
        return num;
    }

    private void displayUrl() {
        mediaContent.setImageResource(R.drawable.browser);

        // The name and size rows are reused here: the name row holds the address, and the size row
        // holds the description taken from getFileName.
        mediaNameLabel.setText(getString(R.string.address));
        mediaName.setText(mediaFile.getUrl());

        mediaSizeLabel.setText(getString(R.string.description));
        mediaSize.setText(mediaFile.getFileName());

        mediaActionButton.setText(getString(R.string.follow_the_link));
        mediaActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored URL is passed to ACTION_VIEW unchanged; if no installed app can
                // handle it, the tap does nothing.
                Intent nextScreen = new Intent(Intent.ACTION_VIEW, Uri.parse(mediaFile.getUrl()));
                try {
                    startActivity(nextScreen);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViews(View view) {
        mediaContent = (ImageView) view.findViewById(R.id.media_content);
        gifImage = (GifWebView) view.findViewById(R.id.gif_image);
        mediaInformation = (LinearLayout) view.findViewById(R.id.media_information);
        mediaNameLabel = (TextView) view.findViewById(R.id.media_name_label);
        mediaName = (TextView) view.findViewById(R.id.media_name);
        mediaSizeLayout = (LinearLayout) view.findViewById(R.id.media_size_layout);
        mediaSizeLabel = (TextView) view.findViewById(R.id.media_size_label);
        mediaSize = (TextView) view.findViewById(R.id.media_size);
        mediaActionButton = (Button) view.findViewById(R.id.media_action_button);
    }

    /**
     * Builds an ACTION_VIEW intent for a content Uri from MapMobileFileProvider and picks a MIME
     * type from the file name's extension. The read-grant flag lets the chosen app open that Uri.
     * IOException comes from resolving the Uri, and ActivityNotFoundException propagates when no
     * app handles the type.
     */
    public static void openFile(Context context, File filePath) throws IOException {
        Uri targetUri = MapMobileFileProvider.getUri(context, filePath);
        String fileName = filePath.toString();
        fileName = fileName.toLowerCase();

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        //DOC
        if (fileName.contains(".doc") || fileName.contains(".docx")) {
            // Word document
            intent.setDataAndType(targetUri, "application/msword");
        }

        //PDF
        else if (fileName.contains(".pdf")) {
            // PDF file
            intent.setDataAndType(targetUri, "application/pdf");
        }

        //PPT
        else if (fileName.contains(".ppt") || fileName.contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(targetUri, "application/vnd.ms-powerpoint");
        }

        //Excel
        else if (fileName.contains(".xls") || fileName.contains(".xlsx")) {
            // Excel file
            intent.setDataAndType(targetUri, "application/vnd.ms-excel");
        }

        //ZIP
        else if (fileName.contains(".zip") || fileName.contains(".rar")) {
            // One branch covers both archives; the ternary picks the MIME type by which extension
            // matched.
            intent.setDataAndType(targetUri, fileName.contains(".zip") ? "application/zip" : "application/vnd.rar");
        }

        //RTF
        else if (fileName.contains(".rtf")) {
            // RTF file
            intent.setDataAndType(targetUri, "application/rtf");
        }

        //WAVE
        else if (fileName.contains(".wav") || fileName.contains(".mp3")) {
            // WAV audio file
            intent.setDataAndType(targetUri, "audio/x-wav");
        }

        //GIF
        else if (fileName.contains(".gif")) {
            // GIF file
            intent.setDataAndType(targetUri, "image/gif");
        }

        //JPG
        else if (fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName.contains(".png")) {
            // JPG file
            intent.setDataAndType(targetUri, "image/jpeg");
        }

        //TXT
        else if (fileName.contains(".txt") || fileName.contains(".xml")) {
            // Text file
            intent.setDataAndType(targetUri, "text/plain");
        }

        //VIDEO
        else if (fileName.contains(".3gp") || fileName.contains(".mpg") ||
                fileName.contains(".mpeg") || fileName.contains(".mpe") || fileName.contains(".mp4") || fileName.contains(".avi")) {
            // Video files
            intent.setDataAndType(targetUri, "video/*");
        }

        //OTHER
        else {
            // Unrecognised extensions, FLV included, fall to a wildcard type so the system chooser
            // offers any app.
            intent.setDataAndType(targetUri, "*/*");
        }

        // NEW_TASK is added because the context may be something other than an Activity, and
        // starting an activity from such a context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void calculateDimentions()
    {
        // Requires an attached activity, since getActivity() is used directly; onCreateView
        // satisfies this. The sizes come from the default display.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        displayWidth = size.x;
        displayHeight = size.y;
    }
}
