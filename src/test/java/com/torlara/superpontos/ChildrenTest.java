/*
 * Drives the Filhos tab through the Host as a person would: it signs in, taps child cards, types
 * into the form and answers the intents the app sends outside. Each test then checks both the
 * screen and the Firestore collections children and items. Helpers find a child's CardView from
 * the text it shows, read the signed-in user's children ordered by name, and fake the outside
 * replies for gallery, camera, crop and permissions. Host.reply removes the newest intent in
 * host.outside, so each test's order of clicks and replies decides which request is answered.
 */
package com.torlara.superpontos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.domain.models.Item;
import com.torlara.superpontos.framework.Constants;
import com.torlara.superpontos.host.Host;
import com.torlara.superpontos.presentation.Child.Form.ChildForm;
import com.torlara.superpontos.presentation.Main.Main;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 4–8: the Filhos tab's list, adding, editing, deleting a child and the child's photo.
 */
public class ChildrenTest extends AppTest {

    /**
     * This is the same application the Host drives. It is used here to grant permissions and to
     * reach the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the view with that id in the card that shows text (a child's row or an item's). */
    static void clickIn(Host host, String text, String id) {
        // The loop walks up from the view showing that text to the enclosing CardView. A view
        // outside any card fails with an exception once the parents run out.
        View card = host.find(text);
        while (!(card instanceof CardView)) card = (View) card.getParent();
        // The id is resolved by name and clicked directly, bypassing Host's visibility checks.
        // settle then follows any activity or popup the click started.
        card.findViewById(card.getResources().getIdentifier(id, "id", card.getContext().getPackageName())).performClick();
        host.settle();
    }

    private static List<Child> children() {
        List<Child> children = new ArrayList<>();
        // The query takes only the signed-in user's children, ordered by name, so index 0 is the
        // alphabetically first. getResult is read without waiting, so the query's task must
        // already be complete here.
        for (DocumentSnapshot d : FirebaseFirestore.getInstance().collection("children")
                .whereEqualTo("uid", FirebaseAuth.getInstance().getCurrentUser().getUid()).orderBy("name").get().getResult().getDocuments()) {
            children.add(d.toObject(Child.class));
        }
        return children;
    }

    private Child child(String name) {
        // Returns the first child with that exact name, or null when none matches.
        for (Child c : children()) if (c.name.equals(name)) return c;
        return null;
    }

    /**
     * Adds Bia and then Caio through the form; the later tests expect both rows to be shown.
     */
    private void signInWithTwoChildren() {
        signIn();
        host.click("navigation_children");
        addChild("Bia");
        addChild("Caio");
    }

    /** A finger pulls the list down from its top, and lets go. */
    private void pullDown(View view) {
        // One gesture: a down at y 10, then moves every 30 px up to y 1000 (34 moves, timestamped
        // now+y), and an up at y 1000. The 500 ms wait lets the refresh run.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 10; y <= 1000; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_UP, x, 1000, 0));
        host.waitFor(Duration.ofMillis(500));
    }

    /** Answers the app's permission request as Android's permission screen does. */
    private void answerPermissions(int... results) {
        // Takes the newest outside intent, which must be the permission request. host.permissions
        // then grants the ones marked granted and replies, which consumes that request.
        Intent request = host.outside.get(host.outside.size() - 1);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // The request must ask for exactly Constants.pemissionsProfile, in order, because each
        // result passed in is matched to the permission at the same index.
        assertEquals(List.of(Constants.pemissionsProfile), List.of(asked));
        host.permissions(results);
    }

    /** The width of the picture in the child's row: 48 for the placeholder. */
    private int photoWidth(String child) {
        View row = host.find(child);
        while (!(row instanceof CardView)) row = (View) row.getParent();
        // The drawable is cast to BitmapDrawable, so another kind of drawable throws here. Its
        // bitmap width separates the placeholder from a loaded photo.
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgPhoto)).getDrawable()).getBitmap().getWidth();
    }

    private File jpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a blank 40×30 JPEG after creating the parent directories, and returns the
            // same file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Picks a picture in the gallery for the child's photo; the crop is asked next. */
    private void pickFromGallery(String child) throws IOException {
        // Granting the permissions first makes tapping the photo open the menu at once instead of
        // sending a permission request.
        shadowOf(app).grantPermissions(Constants.pemissionsProfile);
        clickIn(host, child, "imgPhoto");
        host.click("Galeria");
        // The gallery pick goes out as the first outside intent: a chooser that wraps an
        // ACTION_GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, host.outside.get(0).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // This reply removes the chooser from outside, and the app then sends its crop request,
        // which callers read as outside.get(0).
        host.reply(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(new File(app.getCacheDir(), "picked.jpg")))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emptyListAsksForChildrenAndPullToRefreshShowsNewOnes() {
        // The spinner starts the refresh when its animation ends, which needs frames drawn.
        ShadowView.setUseRealDrawTraversals(true);
        // Real draw traversals are switched back off in finally, so later tests run with the
        // default even if an assertion fails.
        try {
            signIn();
            host.click("navigation_children");

            assertEquals("Adicione seus filhos para começar", ((TextView) host.find("tvNoContent")).getText().toString());
            // Both children are written straight to Firestore, past the app, so only a refresh can
            // bring them into the list.
            for (String name : new String[]{"Caio", "Bia"}) {
                Child c = new Child();
                c.uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                c.id = name;
                c.name = name;
                FirebaseFirestore.getInstance().collection("children").add(c);
            }
            // After the pull, both names must show, the empty text must be gone, and the spinner
            // must have stopped.
            pullDown(host.find("swipe"));

            assertTrue(host.shows("Bia"));
            assertTrue(host.shows("Caio"));
            assertFalse(host.shows("tvNoContent"));
            assertFalse(((SwipeRefreshLayout) host.find("swipe")).isRefreshing());
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    @Test
    public void addingAChildNeedsNameAndEmailAndGivesItTheDefaultItems() {
        signIn();
        host.click("navigation_children");
        host.click("btnAdd");
        ChildForm form = (ChildForm) host.current();

        // With both fields empty, only the name error is expected; the email error appears only
        // once the name passes.
        host.click("btnAdicionar");
        assertEquals("Campo obrigatório", ((EditText) host.find("edName")).getError());
        host.type("edName", "Bia");
        host.click("btnAdicionar");
        assertNull(((EditText) host.find("edName")).getError());
        assertEquals("Campo obrigatório", ((EditText) host.find("edEmail")).getError());
        host.type("edEmail", "bia@mail.com");
        host.click("btnAdicionar");

        // The form finished with RESULT_OK, and the Host popped it back to Main.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(host.current() instanceof Main);
        assertTrue(host.shows("bia@mail.com"));
        assertFalse(host.shows("tvNoContent"));
        addChild("Caio");
        assertTrue(host.shows("Bia"));
        assertTrue(host.shows("Caio"));
        List<Child> children = children();
        assertEquals(2, children.size());
        // children() orders by name, so index 0 is Bia.
        assertEquals("bia@mail.com", children.get(0).email);
        for (Child c : children) {
            List<String> items = new ArrayList<>();
            for (DocumentSnapshot d : FirebaseFirestore.getInstance().collection("items").whereEqualTo("childId", c.id).get().getResult().getDocuments()) {
                Item item = d.toObject(Item.class);
                assertEquals(c.uid, item.uid);
                items.add(item.description);
            }
            // Each new child gets three items, each carrying the child's uid. They are compared as
            // a list, so the order of descriptions counts.
            assertEquals(List.of("Obedecer", "Realizar Tarefas Domésticas", "Realizar Tarefas Escolares"), items);
        }
    }

    @Test
    public void offlineTheAddButtonOnlySaysSo() {
        signIn();
        host.click("navigation_children");
        // A null active network makes the app see no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        host.click("fab");

        // The fab opens nothing: Main stays on top and a toast reports the missing connection.
        assertTrue(host.current() instanceof Main);
        assertEquals("Sem conexão com a internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editingRenamesOnlyThatChild() {
        signInWithTwoChildren();

        // imgMenu opens Caio's popup menu, and Editar opens the form already filled with his name.
        clickIn(host, "Caio", "imgMenu");
        host.click("Editar");
        assertEquals("Caio", ((EditText) host.find("edName")).getText().toString());
        host.type("edName", "Carlos");
        host.click("btnAdicionar");

        assertTrue(host.current() instanceof Main);
        assertTrue(host.shows("Carlos"));
        assertFalse(host.shows("Caio"));
        assertTrue(host.shows("Bia"));
        // The renamed child keeps its email, and editing adds no record.
        assertEquals("caio@mail.com", child("Carlos").email);
        assertEquals(2, children().size());
    }

    @Test
    public void deletingAChildNeedsAYes() {
        signInWithTwoChildren();

        clickIn(host, "Bia", "imgMenu");
        host.click("Excluir");
        // Não closes the dialog and leaves both children in place.
        host.click("Não");
        assertEquals(2, children().size());
        clickIn(host, "Bia", "imgMenu");
        host.click("Excluir");
        assertTrue(host.shows("Deseja excluir este filho?"));
        host.click("Sim");

        assertFalse(host.shows("Bia"));
        assertTrue(host.shows("Caio"));
        assertEquals(1, children().size());
        clickIn(host, "Caio", "imgMenu");
        host.click("Excluir");
        host.click("Sim");
        // With the last child gone, the empty-list text shows again.
        assertTrue(children().isEmpty());
        assertTrue(host.shows("Adicione seus filhos para começar"));
    }

    @Test
    public void galleryPhotoIsCroppedUploadedAndShownForThatChild() throws Exception {
        signInWithTwoChildren();

        pickFromGallery("Caio");
        // After the pick, the crop request is the only intent left in outside, and its data points
        // to a non-empty file.
        Intent crop = host.outside.get(0);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertTrue(new File(crop.getData().getPath()).length() > 0);
        // The crop app's reply carries a 30×20 bitmap in data.
        host.reply(Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));

        Child caio = child("Caio");
        // The stored photo path ends in profile/uid/id.jpg for this child and names a non-empty
        // local file, while Bia's photo stays null.
        assertTrue(caio.photo.endsWith("profile/" + caio.uid + "/" + caio.id + ".jpg"));
        assertTrue(new File(Uri.parse(caio.photo).getPath()).length() > 0);
        assertNull(child("Bia").photo);
        // Picasso decodes on its own threads, in real time; the photo comes squared and round.
        for (int i = 0; i < 500 && photoWidth("Caio") != 20; i++) {
            // The loop polls up to 500 times, 20 ms apart (about 10 s), and settles each time. It
            // waits for width 20, which is the 30×20 bitmap squared to its shorter side.
            Thread.sleep(20);
            host.settle();
        }
        assertEquals(20, photoWidth("Caio"));
        // Alice comes first: the rows move down, and Bia's row must not keep Caio's photo.
        addChild("Alice");
        // Both rows must show the 48-wide placeholder.
        assertEquals(48, photoWidth("Bia"));
        assertEquals(48, photoWidth("Alice"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraPhotoCroppedIntoItsFileIsUploaded() throws IOException {
        signInWithTwoChildren();
        shadowOf(app).grantPermissions(Constants.pemissionsProfile);

        clickIn(host, "Bia", "imgPhoto");
        host.click("Câmera");
        // The camera intent names an output Uri where the picture is to be written.
        assertNotNull(host.outside.get(0).getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Null reply data, as from a camera that wrote into EXTRA_OUTPUT. The app then sends the
        // crop request, read next as outside.get(0).
        host.reply(Activity.RESULT_OK, null);
        // The crop app writes its square into the file it was given and returns no bitmap.
        jpeg(new File(((Uri) host.outside.get(0).getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // An empty Intent carries no data bitmap, so the app has to read the cropped file.
        host.reply(Activity.RESULT_OK, new Intent());

        // Only Bia gets a photo.
        assertNotNull(child("Bia").photo);
        assertNull(child("Caio").photo);
    }

    @Test
    public void photoOfAChildGoneMeanwhileIsReportedAndStopsTheSpinner() throws IOException {
        signInWithTwoChildren();
        pickFromGallery("Caio");
        // deleted on another device
        FirebaseFirestore.getInstance().collection("children").document(FirebaseFirestore.getInstance().collection("children")
                .whereEqualTo("id", child("Caio").id).get().getResult().getDocuments().get(0).getId()).delete();
        // The crop reply arrives after Caio's document has been deleted.
        host.reply(Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));

        // The failed update must stop the spinner and show the not-found message.
        assertFalse(((SwipeRefreshLayout) host.find("swipe")).isRefreshing());
        assertEquals("Registro não encontrado!", ((TextView) host.find("tvError")).getText().toString());
    }

    @Test
    public void photoAsksForThePermissionsAndOpensTheMenuOnceGranted() {
        signInWithTwoChildren();

        clickIn(host, "Caio", "imgPhoto");
        // Without the permissions, tapping the photo sends a request instead of opening the menu.
        assertFalse(host.shows("Galeria"));
        // With both permissions granted, the menu opens, and Galeria sends a chooser outside.
        answerPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        host.click("Galeria");

        assertEquals(Intent.ACTION_CHOOSER, host.outside.get(0).getAction());
    }

    @Test
    public void photoPermissionDeniedForGoodPointsToTheSettings() {
        signInWithTwoChildren();

        clickIn(host, "Bia", "imgPhoto");
        // Denying the first permission keeps the menu closed and offers Configurar, which opens
        // this app's details page in the settings.
        answerPermissions(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED);

        assertFalse(host.shows("Galeria"));
        host.click("Configurar");
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, host.outside.get(0).getAction());
        assertEquals("package:" + app.getPackageName(), host.outside.get(0).getDataString());
    }
}
