/*
 * Exercises a child's item list: opening it from the child's row, adding a description through the
 * item form, editing an existing one, what the form does when the edited item is deleted from
 * Firestore in the meantime, and the add button when offline. What is shown is read from the
 * RecyclerView rows, and what is stored is read back from Firestore by finding the child by name
 * and then its items by childId. Every test signs in and adds two children, so the checks also
 * show that each child keeps its own items.
 */
package com.torlara.superpontos;

import static com.torlara.superpontos.ChildrenTest.clickIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.domain.models.Item;
import com.torlara.superpontos.presentation.Item.ItemActivity;
import com.torlara.superpontos.presentation.Item.ItemView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 9–10: a child's items, adding and editing one.
 */
public class ItemsTest extends AppTest {

    /**
     * The three descriptions each new child's list shows, in list order.
     */
    private static final List<String> DEFAULTS = List.of("Obedecer", "Realizar Tarefas Domésticas", "Realizar Tarefas Escolares");

    private void signInWithTwoChildren() {
        signIn();
        host.click("navigation_children");
        addChild("Bia");
        addChild("Caio");
    }

    private ItemActivity openItems(String child) {
        // clickIn clicks layoutItem inside the named child's row; the title and the name header
        // confirm that the right child's list opened.
        clickIn(host, child, "layoutItem");
        ItemActivity items = (ItemActivity) host.current();
        assertEquals("Itens de avaliação", String.valueOf(items.getSupportActionBar().getTitle()));
        assertEquals(child, ((TextView) host.find("tvNome")).getText().toString());
        return items;
    }

    /** The descriptions the list shows, in order. */
    private List<String> shown() {
        // Only rows currently attached to the RecyclerView are read, so a list longer than the
        // screen would be cut to what is laid out.
        RecyclerView list = (RecyclerView) host.find("listItens");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tvDescription)).getText().toString());
        }
        return shown;
    }

    private static List<Item> stored(String child) {
        // The last child document with that name supplies childId, which stays null if no name
        // matches.
        String childId = null;
        for (DocumentSnapshot d : FirebaseFirestore.getInstance().collection("children").whereEqualTo("name", child).get().getResult().getDocuments()) {
            childId = d.toObject(Child.class).id;
        }
        List<Item> items = new ArrayList<>();
        // Sorted by description so callers can index the result: get(1) is the second description
        // alphabetically.
        for (DocumentSnapshot d : FirebaseFirestore.getInstance().collection("items").whereEqualTo("childId", childId).orderBy("description").get().getResult().getDocuments()) {
            items.add(d.toObject(Item.class));
        }
        return items;
    }

    @Test
    public void eachChildListsItsOwnItems() {
        signInWithTwoChildren();

        openItems("Caio");
        assertEquals(DEFAULTS, shown());
        host.back();
        openItems("Bia");
        assertEquals(DEFAULTS, shown());
    }

    @Test
    public void addingAndEditingAnItemShowInTheChildsList() {
        signInWithTwoChildren();
        openItems("Caio");

        host.click("fab");
        ItemView form = (ItemView) host.current();
        assertEquals("Adicionar item de avaliação", String.valueOf(form.getSupportActionBar().getTitle()));
        // An empty submit sets the "Campo obrigatório" error on the field instead of closing the
        // form.
        host.click("btnAdicionar");
        assertEquals("Campo obrigatório", ((EditText) host.find("edDescricao")).getError());
        host.type("edDescricao", "Escovar os dentes");
        host.click("btnAdicionar");
        // A valid add finishes the form with RESULT_OK and returns to the list, where the new item
        // sorts first.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(host.current() instanceof ItemActivity);
        assertEquals(List.of("Escovar os dentes", "Obedecer", "Realizar Tarefas Domésticas", "Realizar Tarefas Escolares"), shown());

        host.click("Obedecer");
        assertEquals("Editar item de avaliação", String.valueOf(((ItemView) host.current()).getSupportActionBar().getTitle()));
        assertEquals("Obedecer", ((EditText) host.find("edDescricao")).getText().toString());
        host.type("edDescricao", "Obedecer os pais");
        host.click("btnAdicionar");
        // The edit is given two seconds before the list and the stored items are checked.
        host.waitFor(Duration.ofSeconds(2));

        assertTrue(host.current() instanceof ItemActivity);
        assertEquals(List.of("Escovar os dentes", "Obedecer os pais", "Realizar Tarefas Domésticas", "Realizar Tarefas Escolares"), shown());
        // In sorted order, index 1 is the edited item and index 0 is the new one, which carries
        // the signed-in user's uid.
        List<Item> caio = stored("Caio");
        assertEquals("Obedecer os pais", caio.get(1).description);
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), caio.get(0).uid);
        host.back();
        openItems("Bia");
        assertEquals(DEFAULTS, shown());
    }

    @Test
    public void anItemGoneMeanwhileIsReportedAndTheFormStaysOpen() {
        signInWithTwoChildren();
        openItems("Bia");
        host.click("Obedecer");
        // Deletes the item from Firestore while its edit form is open, so the save that follows
        // finds nothing to update.
        for (DocumentSnapshot d : FirebaseFirestore.getInstance().collection("items").whereEqualTo("description", "Obedecer").get().getResult().getDocuments()) {
            FirebaseFirestore.getInstance().collection("items").document(d.getId()).delete();
        }

        host.type("edDescricao", "Obedecer os pais");
        host.click("btnAdicionar");
        // After the "Registro não encontrado!" toast the form stays open with the typed text,
        // still so two seconds later.
        assertTrue(host.current() instanceof ItemView);
        assertEquals("Registro não encontrado!", ShadowToast.getTextOfLatestToast());
        host.waitFor(Duration.ofSeconds(2));

        assertTrue(host.current() instanceof ItemView);
        assertEquals("Obedecer os pais", ((EditText) host.find("edDescricao")).getText().toString());
    }

    @Test
    public void offlineTheAddButtonOnlySaysSo() {
        signInWithTwoChildren();
        openItems("Bia");
        // The network is cut after the list is open; the fab then only toasts and opens no form.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        host.click("fab");

        assertTrue(host.current() instanceof ItemActivity);
        assertEquals("Sem conexão com a internet", ShadowToast.getTextOfLatestToast());
    }
}
