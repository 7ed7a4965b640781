/*
 * Drives the note editor's server calls: loading one note or all note groups, adding, updating and
 * deleting a note, fetching one group, and rendering a view into a shared JPEG. Each server method
 * follows one path: the request runs on the IO scheduler, and the response arrives on the main
 * thread. There saveConfig sees it first, and checkResponse decides between the view's success
 * method and throwing an ApiException. RxJava passes an exception thrown from the success consumer
 * to the error consumer of the same subscribe call. So rejected responses and transport failures
 * both end in showError plus the view's matching error method.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.graphics.Bitmap;
import android.view.View;

import io.reactivex.Observable;

import com.blankj.utilcode.util.ImageUtils;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.NoteGroup;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.NoteEditView;

import java.util.List;

public class NoteEditPresenter extends BasePresenter<NoteEditView> {
    public void loadNote(int id) {
        disposables.add(ApiClient.getInstance().getNote(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNoteLoaded, this::onNoteLoadError));
    }

    /**
     * Declared throws ApiException so it can serve as an RxJava Consumer. The throw below never
     * reaches the caller of loadNote; it becomes a call to onNoteLoadError.
     */
    private void onNoteLoaded(DataDTO<Note> noteResponse) throws ApiException {
        saveConfig(noteResponse);
        // A false result from checkResponse is the accepted case here, as in every response
        // handler of this class.
        if (!checkResponse(noteResponse)) {
            view.showNote(noteResponse.getData());
        } else {
            throw new ApiException(noteResponse.getMsg(), noteResponse.getCode());
        }
    }

    /**
     * Receives both network failures and the ApiException thrown by onNoteLoaded, so the view has
     * a single error path.
     */
    private void onNoteLoadError(Throwable th) {
        showError(th);
        view.showNoteLoadError(th);
    }

    public void loadNoteList() {
        disposables.add(ApiClient.getInstance().getAllNoteGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupsLoaded, this::onGroupsLoadError));
    }

    private void onGroupsLoaded(DataDTO<List<NoteGroup>> pageDataDTO) throws ApiException {
        saveConfig(pageDataDTO);
        if (!checkResponse(pageDataDTO)) {
            view.showNoteGroups(pageDataDTO.getData());
        } else {
            throw new ApiException(pageDataDTO.getMsg(), pageDataDTO.getCode());
        }
    }

    private void onGroupsLoadError(Throwable th) {
        showError(th);
        view.showNoteGroupsError(th);
    }

    public void addNote(Note note) {
        // The note's own id is not sent; the id comes back in the reply, see onNoteAdded. The last
        // argument is a fixed 0.
        disposables.add(ApiClient.getInstance().addPlantRecord(note.getGroupId(), note.getTitle(), note.getSummary(), note.getContent(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNoteAdded, this::onAddError));
    }

    private void onNoteAdded(DataDTO<Integer> dataDTO) throws ApiException {
        saveConfig(dataDTO);
        if (!checkResponse(dataDTO)) {
            // The Integer returned by the server is handed to the view as the note id.
            view.showNoteSaved(dataDTO.getData());
        } else {
            throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
        }
    }

    private void onAddError(Throwable th) {
        showError(th);
        view.showNoteSaveError(th);
    }

    public void updateNote(Note note) {
        // Unlike addNote, the existing id goes first. The reply is a plain BaseDTO with no data,
        // so success only triggers showNoteUpdated.
        disposables.add(ApiClient.getInstance().updateNoteContent(note.getId(), note.getGroupId(), note.getTitle(), note.getSummary(), note.getContent())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateDone, this::onUpdateError));
    }

    private void onUpdateDone(BaseDTO baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (!checkResponse(baseDTO)) {
            view.showNoteUpdated();
        } else {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
    }

    private void onUpdateError(Throwable th) {
        showError(th);
        view.showNoteUpdateError(th);
    }

    public void loadGroup(String id) {
        // The id is a String here, while loadNote takes an int. The fetched group reaches the view
        // through showGroupCreated.
        disposables.add(ApiClient.getInstance().getNoteGroup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupCreated, this::onGroupCreateError));
    }

    private void onGroupCreated(DataDTO<NoteGroup> noteGroupResponse) throws ApiException {
        saveConfig(noteGroupResponse);
        if (!checkResponse(noteGroupResponse)) {
            view.showGroupCreated(noteGroupResponse.getData());
        } else {
            throw new ApiException(noteGroupResponse.getMsg(), noteGroupResponse.getCode());
        }
    }

    private void onGroupCreateError(Throwable th) {
        showError(th);
        view.showGroupCreateError(th);
    }

    public void shareNote(View view) {
        // The bitmap is taken from the view synchronously on the calling thread. Only file
        // creation and JPEG encoding move to the IO scheduler.
        Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(view);
        disposables.add(Observable.<String>create(emitter -> {
                    try {
                        String filePath = AppHelper.createImageFile("share");
                        // ImageUtils.save reports failure by returning false, so that result is
                        // turned into an exception to reach onShareFailed. The final false leaves
                        // the bitmap unrecycled.
                        if (!ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG, false)) {
                            throw new IllegalStateException("Image save failed: " + filePath);
                        }
                        emitter.onNext(filePath);
                        emitter.onComplete();
                    } catch (Exception ex) {
                        emitter.onError(ex);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onShareReady, this::onShareFailed));
    }

    private void onShareReady(String path) {
        // The saved image's file path is what reaches showShareImage.
        view.showShareImage(path);
    }

    /**
     * Unlike the server handlers, this does not call showError; only the view is told.
     */
    private void onShareFailed(Throwable th) {
        view.showShareError(th);
    }

    public void deleteNote(int i) {
        // The id is sent through ApiClient.likePost. An accepted reply is what leads to
        // showNoteDeleted.
        disposables.add(ApiClient.getInstance().likePost(i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNoteDeleted, this::onDeleteError));
    }

    private void onNoteDeleted(BaseDTO baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (!checkResponse(baseDTO)) {
            view.showNoteDeleted();
        } else {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
    }

    private void onDeleteError(Throwable th) {
        showError(th);
        view.showNoteDeleteError(th);
    }

}
