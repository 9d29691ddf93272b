/*
 * Shows the evaluation items of one child passed in the launching Intent, and lets the user open
 * ItemView to add or edit them. onCreate wires up the list and the click handlers, then load asks
 * ItemsRepository for the child's items with the activity itself as the callback. onComplete turns
 * the LOADING, SUCCESS and ERROR states into the wait dialog, a refreshed list or a message. When
 * ItemView returns RESULT_OK for an add or edit request, the list is fetched again. The repository
 * field is filled in the constructor through the application component, so it is ready before
 * onCreate calls load.
 */
package com.torlara.superpontos.presentation.Item;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlara.superpontos.R;
import com.torlara.superpontos.domain.interfaces.ItemsRepository;
import com.torlara.superpontos.domain.models.Child;
import com.torlara.superpontos.domain.models.Item;
import com.torlara.superpontos.framework.Tools;
import com.torlara.superpontos.framework.base.DeloreBaseActivity;
import com.torlara.superpontos.infraestruture.repositories.utils.Resource;
import com.torlara.superpontos.infraestruture.repositories.utils.ResourceCallback;
import com.torlara.superpontos.presentation.SuperPontos;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import javax.inject.Inject;

public class ItemActivity extends DeloreBaseActivity
        implements ResourceCallback<Resource<ArrayList<Item>>> {

    /**
     * Extra key for the Child parcelable; callers must supply it, because onCreate reads
     * mChild.name and load reads its uid and id directly.
     */
    public static final String ARG_CHILD = "child";
    /**
     * The same list instance is handed to ItemAdapter, so onComplete refreshes the screen by
     * clearing and refilling this list instead of replacing it.
     */
    private ArrayList<Item> mDataSource;

    /**
     * Request codes that tell add and edit launches of ItemView apart in onActivityResult.
     */
    private final static int REQUEST_ADD = 99;
    private final static int REQUEST_EDIT = 98;

    private Child mChild;

    private ItemAdapter mAdapter;

    @Inject
    ItemsRepository itemsRepository;

    public ItemActivity() {
        // Injection runs in the constructor, before onCreate, so itemsRepository is already set
        // when load runs.
        SuperPontos.getInstance().getComponentApplication().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_selecione_item);
        setSupportActionBar(findViewById(R.id.toolbar));

        setIconActionBarClose();
        setTitle(getString(R.string.item_de_avaliacao));

        mChild = getIntent().getParcelableExtra(ARG_CHILD);

        mDataSource = new ArrayList<>();
        mAdapter = new ItemAdapter(mDataSource);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.listItens);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // Tapping a card opens ItemView in edit mode with the tapped Item and the child, so the
        // form can prefill the text and keep the owner ids.
        mAdapter.setOnItemClickListener((model, v) -> {

            Intent intent = new Intent();
            intent.setClass(this, ItemView.class);
            intent.putExtra(ItemView.OPTION, ItemView.EDIT);
            intent.putExtra(ItemView.MODEL, model);
            intent.putExtra(ItemView.CHILD, mChild);
            startActivityForResult(intent, REQUEST_EDIT);

        });

        TextView tvNome = findViewById(R.id.tvNome);
        tvNome.setText(mChild.name);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.show();
        fab.setOnClickListener(v -> {
            // Adding requires connectivity; when offline, only a message is shown and no form
            // opens.
            if (Tools.isOnline(ItemActivity.this)) {

                Intent intent = new Intent();
                intent.setClass(this, ItemView.class);
                intent.putExtra(ItemView.OPTION, ItemView.ADD);
                intent.putExtra(ItemView.CHILD, mChild);
                startActivityForResult(intent, REQUEST_ADD);

            } else {
                showMessageBase(getString(R.string.seminternet));
            }
        });

        load();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK triggers a reload, which ItemView sets after a successful save; backing
        // out of the form leaves the list unchanged.
        if (REQUEST_ADD == requestCode && RESULT_OK == resultCode) {

            load();

        } else if (REQUEST_EDIT == requestCode && RESULT_OK == resultCode) {

            load();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * The child's uid and id select which items the repository returns; results arrive through
     * onComplete, which handles a LOADING state as well as a final SUCCESS or ERROR.
     */
    private void load() {
        this.itemsRepository.get(this.mChild.uid, this.mChild.id, this);
    }

    @Override
    public void onComplete(Resource<ArrayList<Item>> resource) {

        if (resource.status == Resource.Status.LOADING) {

            showWaitBase(getString(R.string.aguarde));

        } else if (resource.status == Resource.Status.SUCCESS && resource.data != null) {

            hideWaitBase();
            // Contents are replaced in place, then the adapter is told that everything changed.
            this.mDataSource.clear();
            this.mDataSource.addAll(resource.data);
            mAdapter.notifyDataSetChanged();


        } else if (resource.status == Resource.Status.ERROR) {

            hideWaitBase();
            showMessageBase(resource.message);
        }
    }
}
