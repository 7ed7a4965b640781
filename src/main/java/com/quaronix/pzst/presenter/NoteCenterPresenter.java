/*
 * Connects a note-center view to the server through ApiClient: it loads note groups at setup,
 * pages of notes and a single group, and sends single-note changes, batch moves and deletes, and
 * group renames. Every request runs on the io scheduler, delivers on the Android main thread and
 * adds its Disposable to the disposables set inherited from BasePresenter. Each result goes to a
 * paired success handler, and failures of either kind end in a paired error handler that calls
 * showError before the view's matching error method. No state is kept between calls; batch methods
 * build their id string fresh each time.
 */
package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.NoteGroup;
import com.quaronix.pzst.bean.dto.app.Page;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.presenter.view.NoteCenterView;

import java.util.List;

public class NoteCenterPresenter extends BasePresenter<NoteCenterView> {
    /**
     * Base setup must finish before the first request, so super runs first.
     */
    @Override
    protected void initData() {
        super.initData();
        // The group list is requested once as part of setup; later refreshes call loadGroups
        // directly, and each call adds another subscription.
        loadGroups();
    }

    public void loadGroups() {
        disposables.add(ApiClient.getInstance().getNoteGroupList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupsLoaded, this::onGroupsError));
    }

    /**
     * Every handler in this class follows one rule: save the response, let checkResponse decide
     * (true means failure), then either update the view or throw an ApiException with the server's
     * message and code.
     */
    private void onGroupsLoaded(DataDTO<List<NoteGroup>> noteGroupResponse) throws ApiException {
        saveConfig(noteGroupResponse);
        if (!checkResponse(noteGroupResponse)) {
            view.showNoteGroups(noteGroupResponse.getData());
        } else {
            // The throw happens inside the subscriber's success callback, which RxJava 2 turns
            // into a call to the error consumer, so onGroupsError handles a rejected response the
            // same way as a failed request.
            throw new ApiException(noteGroupResponse.getMsg(), noteGroupResponse.getCode());
        }
    }

    /**
     * Receives both network errors and the ApiException thrown by onGroupsLoaded.
     */
    private void onGroupsError(Throwable th) {
        showError(th);
        view.showNoteGroupsError(th);
    }

    /**
     * The conditional has type Integer, so a key of 5 is boxed and sent as 5; page is forwarded
     * unchanged.
     */
    public void loadNotePage(int page, int key) {
        // a key of -1 sends no filter
        disposables.add(ApiClient.getInstance().getNotePage(page, key == -1 ? null : key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNotePageLoaded, this::onNotePageError));
    }

    private void onNotePageLoaded(DataDTO<Page<Note>> pageDataDTO) throws ApiException {
        saveConfig(pageDataDTO);
        if (!checkResponse(pageDataDTO)) {
            view.showNoteList(pageDataDTO.getData());
        } else {
            throw new ApiException(pageDataDTO.getMsg(), pageDataDTO.getCode());
        }
    }

    private void onNotePageError(Throwable th) {
        showError(th);
        view.showNotePageError(th);
    }

    /**
     * Fetches one group by id through getNoteGroup and reports it via showGroupCreated; the id
     * string is forwarded unchanged.
     */
    public void loadNotes(String id) {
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

    /**
     * Despite its name, this sends i to likePost; success reports showNoteDeleted.
     */
    public void deleteNote(int i) {
        disposables.add(ApiClient.getInstance().likePost(i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNoteDeleted, this::onNoteDeleteError));
    }

    private void onNoteDeleted(BaseDTO baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (!checkResponse(baseDTO)) {
            view.showNoteDeleted();
        } else {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
    }

    private void onNoteDeleteError(Throwable th) {
        showError(th);
        view.showNoteDeleteError(th);
    }

    /**
     * id and state are passed unchanged to updateNoteState; success reports showNoteMoved.
     */
    public void reorderNote(Integer id, Integer state) {
        disposables.add(ApiClient.getInstance().updateNoteState(id, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNoteMoved, this::onNoteMoveError));
    }

    private void onNoteMoved(BaseDTO baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (!checkResponse(baseDTO)) {
            view.showNoteMoved();
        } else {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
    }

    private void onNoteMoveError(Throwable th) {
        showError(th);
        view.showNoteMoveError(th);
    }

    /**
     * Ids are joined with commas and no trailing separator, e.g. ids 3, 7, 9 become "3,7,9". An
     * empty list sends "".
     */
    public void moveNotes(List<Note> list, Integer id) {
        StringBuffer ids = new StringBuffer();
        // For ids 3 and 7 the comma is appended after 3 only, since index 1 equals size - 1; a
        // one-element list gets no comma. A null list throws at list.size() before any request is
        // made.
        for (int i = 0; i < list.size(); i++) {
            ids.append(list.get(i).getId());
            if (i != list.size() - 1) {
                ids.append(",");
            }
        }
        // The joined string and the target id go to updateNickname in that order; the outcome is
        // reported through onNotesMoved.
        disposables.add(ApiClient.getInstance().updateNickname(ids.toString(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNotesMoved, this::onNotesMoveError));
    }

    /**
     * A rejected batch move ends in onNotesMoveError, so showBatchMoveSuccess appears only for
     * accepted requests.
     */
    private void onNotesMoved(BaseDTO baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (!checkResponse(baseDTO)) {
            view.showBatchMoveSuccess();
        } else {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
    }

    private void onNotesMoveError(Throwable th) {
        showError(th);
        view.showBatchMoveError(th);
    }

    /**
     * The arguments are swapped into addNoteGroup's order: the name first, then i.
     */
    public void renameGroup(int i, String str) {
        disposables.add(ApiClient.getInstance().addNoteGroup(str, i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupRenamed, this::onGroupRenameError));
    }

    private void onGroupRenamed(BaseDTO baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (!checkResponse(baseDTO)) {
            view.showGroupRenamed();
        } else {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
    }

    private void onGroupRenameError(Throwable th) {
        showError(th);
        view.showGroupRenameError(th);
    }

    /**
     * Uses the same comma joining as moveNotes; an empty list sends "".
     */
    public void deleteNotes(List<Note> list) {
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            ids.append(list.get(i).getId());
            if (i != list.size() - 1) {
                ids.append(",");
            }
        }
        // The joined ids are the only argument to bindPhone; no group id is sent for a batch
        // delete.
        disposables.add(ApiClient.getInstance().bindPhone(ids.toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNotesDeleted, this::onNotesDeleteError));
    }

    private void onNotesDeleted(BaseDTO baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (!checkResponse(baseDTO)) {
            // On success the view is told showBatchDeleteSuccess.
            view.showBatchDeleteSuccess();
        } else {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
    }

    /**
     * Reached for request failures and for rejected responses from onNotesDeleted, so the view
     * learns of both through showBatchDeleteError.
     */
    private void onNotesDeleteError(Throwable th) {
        showError(th);
        view.showBatchDeleteError(th);
    }

}
