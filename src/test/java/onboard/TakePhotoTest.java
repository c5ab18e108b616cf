package onboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.teldevik.R;
import com.teldevik.activity.takePhoto.TakePhotoActivity;
import com.teldevik.model.TakePhotoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.camera.CameraStandIn;
import bundle.BundleHelper;

/**
 * The document photo: the shot is shown for review, and on confirm the screen returns the source
 * photo and the processed copy (halved and watermarked when the photo has no rotation) to the
 * document screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest extends OnboardTest {

    @Test
    public void photoIsReviewedAndReturnedProcessed() {
        Intent open = intent(TakePhotoActivity.class).putExtras(BundleHelper.getInstance().createDocBundle("hkg02"));
        TakePhotoActivity activity = launch(TakePhotoActivity.class, open);
        assertTrue(visibleTexts(activity).contains("Driving licence"));

        CameraStandIn.capture(activity);
        assertTrue(visibleTexts(activity).contains("Is this your driving licence? Use this photo or retake it."));
        click(activity, R.id.confirmButton);

        assertEquals(701, shadowOf(activity).getResultCode());
        TakePhotoItem item = shadowOf(activity).getResultIntent().getExtras().getParcelable("TAKE_PHOTO_ITEM");
        assertEquals("hkg02", item.getDocType());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getCropPhotoFile().getPath(), size);
        assertEquals(800, size.outWidth);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondTapWhileThePhotoSavesKeepsTheSavedPhoto() {
        TakePhotoActivity activity = launch(TakePhotoActivity.class,
                intent(TakePhotoActivity.class).putExtras(BundleHelper.getInstance().createDocBundle("hkg02")));
        CameraStandIn.capture(activity, true);
        click(activity, R.id.confirmButton);

        TakePhotoItem item = shadowOf(activity).getResultIntent().getExtras().getParcelable("TAKE_PHOTO_ITEM");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getCropPhotoFile().getPath(), size);
        assertEquals(800, size.outWidth);
    }
}
