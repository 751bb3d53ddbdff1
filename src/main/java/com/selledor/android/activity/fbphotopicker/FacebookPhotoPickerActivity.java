/*
 * Lets the user pick one photo from their Facebook albums and returns that photo's source URL to
 * the calling activity. onCreate sets up a vertical album list and a three-column photo grid, then
 * loadInitialAlbums fetches the albums, each with its first page of photos, in a single Graph "me"
 * request. Clicking an album hides the list and fills the grid from the photos already embedded in
 * that album. Scrolling to the end of either view calls onLoadMore, which requests the next page
 * with the stored "after" cursor and appends it. Clicking a loaded photo sets the result and
 * finishes, and Back returns from the grid to the album list.
 */
package com.selledor.android.activity.fbphotopicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.selledor.android.activity.base.BaseActivity2;
import com.selledor.android.manager.SessionManager;
import com.selledor.android.ui.CustomRecyclerView;
import com.selledor.android.ui.FrescoImageView;
import com.selledor.android.util.StringUtils;
import com.selledor.android.webservice.ErrorType;
import com.selledor.android.webservice.task.facebook.entity.FacebookAlbumsEntity;
import com.selledor.android.webservice.task.facebook.entity.FacebookAlbumsListEntity;
import com.selledor.android.webservice.task.facebook.entity.FacebookPagingEntity;
import com.selledor.android.webservice.task.facebook.entity.FacebookPhotoEntity;
import com.selledor.android.webservice.task.facebook.entity.FacebookPhotoListEntity;
import com.sweetringplus.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The Activity to handle the interaction of album and photos
 *
 * Will render two RecyclerView. First one is a list that shows all albums of login user.
 * Second one renders a grid that shows all picture of that album.
 *
 */
public class FacebookPhotoPickerActivity extends BaseActivity2 implements
        PhotoAdapter.PhotoClickListener,
        CustomRecyclerView.OnLoadMoreListener,
        AlbumAdapter.AlbumClickListener {

    /**
     * Toolbar title, empty until onCreate loads it from resources; onKeyDown puts it back when
     * leaving the grid, after onAlbumClick has replaced it with an album name.
     */
    private String title = "";

    private CustomRecyclerView albumRecyclerView;
    private AlbumAdapter albumAdapter;
    private CustomRecyclerView photoRecyclerView;
    private PhotoAdapter photoAdapter;

    /**
     * Taken from the "me" response and used as the path for later album pages; albumId is taken
     * from the clicked album and used as the path for later photo pages.
     */
    private String userId;
    private String albumId;
    // User's albums
    private FacebookAlbumsListEntity albums = new FacebookAlbumsListEntity();
    /**
     * After an album click this is the same list object as that album's embedded photo data, so
     * pages appended by requestPhotos also land in the cached album.
     */
    private List<FacebookPhotoEntity> photos = new ArrayList<>();
    /**
     * Index into albums.getData() of the album whose photos the grid shows; paging reads its
     * cursor, and requestPhotos compares against it to drop stale responses.
     */
    private int selectedAlbumIndex;
    /**
     * True while the last album page had a non-empty "next" link; showAlbums attaches the scroll
     * listener only when this is set, and hasMorePhotos does the same for the grid.
     */
    private boolean hasMoreAlbums = false;
    private boolean hasMorePhotos = false;

    /**
     * The toolbar and both recycler views must be bound before showAlbums or showPhotos touch them
     * from a response callback.
     */
    private void bindContentView() {
        bindToolbar();
        initAlbumRecyclerView();
        initPhotoRecyclerView();
    }


    private void bindToolbar() {
        Toolbar toolbar = findViewById(R.id.activityFacebookPicker_toolbar);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(getResources().getColor(lib.image.R.color.toolbar_text_color));
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorGreen1));
        setSupportActionBar(toolbar);
    }


    private void initAlbumRecyclerView() {
        albumRecyclerView = findViewById(R.id.activityFacebookPicker_albumLinearRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        albumRecyclerView.setLayoutManager(layoutManager);
    }


    private void initPhotoRecyclerView() {
        photoRecyclerView = findViewById(R.id.activityFacebookPicker_photoGridRecyclerView);
        // Three photos per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        photoRecyclerView.setLayoutManager(layoutManager);
    }


    private void showAlbums() {
        // No albums: the empty message is shown and the list is hidden.
        if (albums.getData() == null || albums.getData().isEmpty()) {
            showEmptyView(getString(R.string.selledor_tstring00000516));
            albumRecyclerView.setVisibility(View.GONE);
            return;
        }

        // The adapter is built only once. Later pages are appended by requestAlbums into
        // albums.getData(), the list the adapter was built with, so a notify is enough.
        if (this.albumAdapter == null) {
            this.albumAdapter = new AlbumAdapter(this, albums.getData());
            albumRecyclerView.setAdapter(this.albumAdapter);
        } else
            this.albumAdapter.notifyDataSetChanged();

        // loadMoreAlbums detaches the listener before each request, so this line is also what
        // re-arms paging once a page arrives, and only while more pages exist.
        albumRecyclerView.setCustomRecyclerViewScrollListener(hasMoreAlbums ? this : null);
        this.albumAdapter.setLoadMoreEnabled(hasMoreAlbums);
    }


    private void showPhotos() {
        if (photos == null || photos.isEmpty()) {
            showEmptyView(getString(R.string.selledor_tstring00000517));
            photoRecyclerView.setVisibility(View.GONE);
            return;
        }

        // Made visible here because onKeyDown hides the grid when going back to the album list.
        photoRecyclerView.setVisibility(View.VISIBLE);

        if (this.photoAdapter == null) {
            this.photoAdapter = new PhotoAdapter(this, this, photos);
            photoRecyclerView.setAdapter(this.photoAdapter);
        } else {
            // setPhotos is needed because photos may now be another album's list, not the one the
            // adapter was created with.
            this.photoAdapter.setPhotos(photos);
            this.photoAdapter.notifyDataSetChanged();
        }

        photoRecyclerView.setCustomRecyclerViewScrollListener(hasMorePhotos ? this : null);
        this.photoAdapter.setLoadMoreEnabled(hasMorePhotos);
    }


    @Override
    public void onLoadMore(CustomRecyclerView recyclerView, boolean canLoadMore) {
        // One listener serves both recycler views, so the view id decides which kind of page to
        // fetch.
        switch (recyclerView.getId()) {
            case R.id.activityFacebookPicker_albumLinearRecyclerView:
                loadMoreAlbums(recyclerView, canLoadMore);
                break;
            case R.id.activityFacebookPicker_photoGridRecyclerView:
                loadMorePhotos(recyclerView, canLoadMore);
                break;
            default:
                break;
        }
    }


    private void loadMoreAlbums(CustomRecyclerView recyclerView, boolean canLoadMore) {
        // Nothing to do when the last page had no "next" link or the view reports it cannot load.
        if (!this.hasMoreAlbums || !canLoadMore)
            return;

        // The next request needs the "after" cursor of the last album page, so any missing link in
        // this chain stops paging.
        if (this.albums == null
                || this.albums.getData() == null
                || this.albums.getPagingEntity() == null
                || this.albums.getPagingEntity().getCursorsEntity() == null
                || StringUtils.isEmpty(this.albums.getPagingEntity().getCursorsEntity().getAfter()))
            return;

        // Detached before the request so that continued scrolling cannot send the same page twice;
        // showAlbums re-attaches it after the response.
        recyclerView.setCustomRecyclerViewScrollListener(null);
        String after = this.albums.getPagingEntity().getCursorsEntity().getAfter();

        requestAlbums(userId, after);
    }


    private void loadMorePhotos(CustomRecyclerView recyclerView, boolean canLoadMore) {
        if (!this.hasMorePhotos || !canLoadMore)
            return;

        // Same as loadMoreAlbums, but the cursor lives on the selected album's photo list, which
        // requestPhotos updates after each page.
        if (this.albums == null
                || this.albums.getData() == null
                || this.albums.getData().isEmpty()
                || this.albums.getData().get(this.selectedAlbumIndex).getPhotos() == null
                || this.albums.getData().get(this.selectedAlbumIndex).getPhotos().getPagingEntity() == null
                || this.albums.getData().get(this.selectedAlbumIndex).getPhotos().getPagingEntity().getCursorsEntity() == null
                || StringUtils.isEmpty(this.albums.getData().get(this.selectedAlbumIndex).getPhotos().getPagingEntity().getCursorsEntity().getAfter())
        )
            return;

        recyclerView.setCustomRecyclerViewScrollListener(null);
        String after = this.albums.getData().get(this.selectedAlbumIndex).getPhotos().getPagingEntity().getCursorsEntity().getAfter();

        requestPhotos(albumId, after);
    }


    /**
     * Fetches the next album page from /{userId}/albums. On success it appends the data and
     * replaces the stored paging so the next call uses the new cursor.
     */
    private void requestAlbums(String userId, String after) {
        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + userId + "/albums",
                response -> {
                    // Request Done
                    if (response != null && response.getError() == null) { // Success
                        FacebookAlbumsListEntity albumsListEntity = new Gson().fromJson(response.getJSONObject().toString(), FacebookAlbumsListEntity.class);

                        if (albumsListEntity == null)
                            return;

                        // Whether more pages exist is judged by the "next" link, while the request
                        // itself uses the cursor's "after" value.
                        hasMoreAlbums = albumsListEntity.getPagingEntity() != null && !StringUtils.isEmpty(albumsListEntity.getPagingEntity().getNext());

                        albums.getData().addAll(albumsListEntity.getData());
                        albums.setPagingEntity(albumsListEntity.getPagingEntity());

                        showAlbums();
                    }
                });
        Bundle params = new Bundle();
        // Same per-album fields as the nested initial request, so both responses parse into the
        // same entity shape.
        params.putString("fields", "name,count,picture,photos{id,source}");
        params.putString("after", after);
        request.setParameters(params);
        request.executeAsync();

    }


    /**
     * A single "me" request with a nested albums field returns the user id and the first page of
     * albums, each carrying its first page of photos, so opening an album can show photos without
     * another request.
     */
    private void loadInitialAlbums() {
        Bundle params = new Bundle();
        params.putString(
                "fields",
                "albums{name,count,picture,photos{id,source}}"
        );

        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (object, response) -> {
                    // Request Done
                    showContentView();
                    // Success also needs a non-null JSON object; any other outcome leads to the
                    // error view.
                    if (response != null && response.getError() == null && object != null) { // Success
                        FacebookAlbumsEntity albumsEntity = new Gson().fromJson(response.getJSONObject().toString(), FacebookAlbumsEntity.class);

                        // Handle no albums
                        if (albumsEntity == null
                                || albumsEntity.getAlbumsListEntity() == null
                                || albumsEntity.getAlbumsListEntity().getData() == null
                                || albumsEntity.getAlbumsListEntity().getData().isEmpty()) {
                            showEmptyView(getString(R.string.selledor_tstring00000516));
                            return;
                        }

                        // userId is kept for paging, and albums is replaced by the nested list,
                        // which carries its own paging.
                        userId = albumsEntity.getId();
                        albums = albumsEntity.getAlbumsListEntity();
                        FacebookPagingEntity pagingEntity = albums.getPagingEntity();
                        hasMoreAlbums = pagingEntity != null && !StringUtils.isEmpty(pagingEntity.getNext());

                        showAlbums();

                    } else { // Error
                        // reloadData repeats this same load.
                        showErrorView(ErrorType.UNKNOWN_ERROR, false);
                    }
                });
        request.setParameters(params);
        request.executeAsync();
    }


    private void requestPhotos(String albumId, String after) {
        // Captures the album selected when the request is sent, so the callback can tell whether
        // the user has moved on.
        final int albumIndex = selectedAlbumIndex;
        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + albumId + "/photos",
                response -> {
                    if (response != null && response.getError() == null) { // Success
                        FacebookPhotoListEntity photoListEntity = new Gson().fromJson(response.getJSONObject().toString(), FacebookPhotoListEntity.class);

                        // Responses are dropped if parsing fails, if another album was opened
                        // meanwhile, or if the album list is visible again. Example: a page
                        // requested for album 2 arrives after the user went back and opened album
                        // 5; albumIndex 2 differs from 5, so it is ignored.
                        if (photoListEntity == null
                                || albumIndex != selectedAlbumIndex
                                || albumRecyclerView.getVisibility() != View.GONE)
                            return;

                        hasMorePhotos = photoListEntity.getPagingEntity() != null && !StringUtils.isEmpty(photoListEntity.getPagingEntity().getNext());

                        photos.addAll(photoListEntity.getData());

                        // Storing the new paging on the album is what lets the next loadMorePhotos
                        // read the advanced cursor.
                        this.albums.getData().get(selectedAlbumIndex).getPhotos().setPagingEntity(photoListEntity.getPagingEntity());

                        showPhotos();
                    }
                });
        Bundle params = new Bundle();
        params.putString("fields", "id,source");
        params.putString("after", after);

        request.setParameters(params);
        request.executeAsync();

    }


    // Got album clicked, show the photos of that album by using new Recycler View
    @Override
    public void onAlbumClick(int position) {
        // Handle album is empty
        if (albums == null
                || albums.getData() == null
                || albums.getData().isEmpty()
                || albums.getData().size() - 1 < position
                || position < 0)
            return;

        // Stored first so that requestPhotos and loadMorePhotos read and update the right album's
        // paging.
        this.selectedAlbumIndex = position;

        releaseResources();
        // The hidden album list is the state that onKeyDown and requestPhotos check to know the
        // grid is active.
        albumRecyclerView.setVisibility(View.GONE);
        getSupportActionBar().setTitle(albums.getData().get(position).getName());

        FacebookPhotoListEntity photoListEntity = albums.getData().get(position).getPhotos();
        //Handle album photolist is empty
        if (photoListEntity == null
                || photoListEntity.getData() == null) {
            showEmptyView(getString(R.string.selledor_tstring00000517));
            return;
        }

        // Shares the album's list instead of copying it, so appended pages stay cached on the
        // album.
        photos = photoListEntity.getData();

        // Only set to true here; onKeyDown sets it back to false when leaving the grid.
        if (photoListEntity.getPagingEntity() != null && !StringUtils.isEmpty(photoListEntity.getPagingEntity().getNext()))
            this.hasMorePhotos = true;

        // Path id for requesting further pages of this album.
        albumId = albums.getData().get(position).getId();

        showPhotos();
    }


    @Override
    public void onPhotoClick(FrescoImageView image, int position) {
        // Ignore clicks until the image has loaded
        if (image.getDrawable() == null) {
            return;
        }

        // Handle illegal situation
        if (photos == null || photos.isEmpty() || photos.size() - 1 < position || position < 0)
            return;

        // The caller reads the chosen photo's source URL from the "OUTPUT_EXTRAS_PHOTO_URL" extra.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("OUTPUT_EXTRAS_PHOTO_URL", photos.get(position).getSource());
        setResult(RESULT_OK, returnIntent);
        releaseResources();
        finish();
    }


    @Override
    public void finish() {
        // Every exit, including onPhotoClick, plays the exit animation that pairs with the entry
        // animation set in onCreate.
        super.finish();
        overridePendingTransition(R.anim.activity_scale_in, R.anim.activity_translate_right_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_translate_right_in, R.anim.activity_scale_out);

        SessionManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_facebook_photo_picker);

        initContentContainer(R.id.activityFacebookPicker_contentContainer);

        title = getString(R.string.selledor_tstring00000518);

        // Views are bound before the request starts because its callback calls showAlbums and the
        // view-state methods.
        bindContentView();
        showLoadingView();
        loadInitialAlbums();
    }


    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }


    @Override
    protected void reloadData() {
        // Restarts from the loading state with a fresh "me" request.
        showLoadingView();
        loadInitialAlbums();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A hidden album list means the grid is showing. Back then restores the list,
                // hides the grid, clears photo paging and resets the title instead of leaving the
                // activity.
                if (findViewById(R.id.activityFacebookPicker_albumLinearRecyclerView).getVisibility()
                        == View.GONE) {
                    findViewById(R.id.activityFacebookPicker_albumLinearRecyclerView).setVisibility(View.VISIBLE);
                    findViewById(R.id.activityFacebookPicker_photoGridRecyclerView).setVisibility(View.GONE);
                    hasMorePhotos = false;
                    releaseResources();
                    showContentView();
                    getSupportActionBar().setTitle(title);
                    return false;
                }
                onBackPressed();
                return true;
        }

        return false;
    }


    // Called when the "home" button is pressed.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()  == android.R.id.home) {
            // The toolbar home arrow reuses the Back handling; passing a null event works because
            // onKeyDown only reads keyCode.
            onKeyDown(KeyEvent.KEYCODE_BACK, null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
