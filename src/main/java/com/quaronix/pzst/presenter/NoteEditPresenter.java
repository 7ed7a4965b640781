package com.quaronix.pzst.presenter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.graphics.Bitmap;
import android.view.View;

import c.a.m;

import com.blankj.utilcode.util.q;
import com.qmuiteam.qmui.util.e_2;
import com.quaronix.pzst.api.ApiClient;
import com.quaronix.pzst.bean.dto.app.BaseDTO;
import com.quaronix.pzst.bean.dto.app.DataDTO;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.NoteGroup;
import com.quaronix.pzst.common.exception.ApiException;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.view.NoteView2;

import java.util.List;

public class NoteEditPresenter extends BasePresenter<NoteView2> {
    /**
     * Each handler below saves the response first; checkResponse returning true means failure and
     * turns into an ApiException.
     */
    public void loadNote(int id) {
        disposables.b(ApiClient.getInstance().getNote(id)
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(this::onNoteLoaded, this::onNoteLoadError));
    }

    private void onNoteLoaded(DataDTO<Note> noteResponse) throws ApiException {
        saveConfig(noteResponse);
        if (!checkResponse(noteResponse)) {
            view.showNote(noteResponse.getData());
        } else {
            throw new ApiException(noteResponse.getMsg(), noteResponse.getCode());
        }
    }

    private void onNoteLoadError(Throwable th) {
        showError(th);
        view.showNoteLoadError(th);
    }

    public void loadNoteList() {
        disposables.b(ApiClient.getInstance().getAllNoteGroups()
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(this::onNotesLoaded, this::onNotesLoadError));
    }

    private void onNotesLoaded(DataDTO<List<NoteGroup>> pageDataDTO) throws ApiException {
        saveConfig(pageDataDTO);
        if (!checkResponse(pageDataDTO)) {
            view.showNoteGroups(pageDataDTO.getData());
        } else {
            throw new ApiException(pageDataDTO.getMsg(), pageDataDTO.getCode());
        }
    }

    private void onNotesLoadError(Throwable th) {
        showError(th);
        view.showNoteAddError(th);
    }

    public void addNote(Note note) {
        // The trailing 0 is a fixed final argument to addPlantRecord; the group, title, summary
        // and content come from the note.
        disposables.b(ApiClient.getInstance().addPlantRecord(note.getGroupId(), note.getTitle(), note.getSummary(), note.getContent(), 0)
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(this::onIdInserted, this::onInsertError));
    }

    private void onIdInserted(DataDTO<Integer> dataDTO) throws ApiException {
        saveConfig(dataDTO);
        if (!checkResponse(dataDTO)) {
            // The Integer returned by the server is handed to the view as the note index.
            view.setNoteIndex(dataDTO.getData());
        } else {
            throw new ApiException(dataDTO.getMsg(), dataDTO.getCode());
        }
    }

    private void onInsertError(Throwable th) {
        showError(th);
        view.showNoteDeleteError(th);
    }

    public void updateNote(Note note) {
        // Unlike addNote, this sends the note's id and has no trailing fixed argument.
        disposables.b(ApiClient.getInstance().updateNoteContent(note.getId(), note.getGroupId(), note.getTitle(), note.getSummary(), note.getContent())
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(this::onUpdateDone, this::onUpdateError));
    }

    private void onUpdateDone(BaseDTO baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (!checkResponse(baseDTO)) {
            view.clearNotes();
        } else {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
    }

    private void onUpdateError(Throwable th) {
        showError(th);
        view.showNoteUpdateError(th);
    }

    public void loadGroup(String id) {
        disposables.b(ApiClient.getInstance().getNoteGroup(id)
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(this::onGroupLoaded, this::onGroupLoadError));
    }

    private void onGroupLoaded(DataDTO<NoteGroup> noteGroupResponse) throws ApiException {
        saveConfig(noteGroupResponse);
        if (!checkResponse(noteGroupResponse)) {
            view.showNoteGroup(noteGroupResponse.getData());
        } else {
            throw new ApiException(noteGroupResponse.getMsg(), noteGroupResponse.getCode());
        }
    }

    private void onGroupLoadError(Throwable th) {
        showError(th);
        view.showNoteFetchError(th);
    }

    /**
     * Same capture-and-write steps as SharePresenter.shareView; only the view callbacks differ.
     */
    public void shareNote(View view) {
        Bitmap bitmap = e_2.a(view);
        disposables.b(m.<String>g(emitter -> {
                    try {
                        String filePath = AppHelper.createImageFile("share");
                        q.v(bitmap, filePath, Bitmap.CompressFormat.JPEG, false);
                        emitter.d(filePath);
                        emitter.a();
                    } catch (Exception ex) {
                        emitter.b(ex);
                    }
                }).w(s -> s)
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(this::onShareReady, this::onShareFailed));
    }

    private void onShareReady(String path) {
        // The saved image's file path is what reaches showNoteTitle.
        view.showNoteTitle(path);
    }

    private void onShareFailed(Throwable th) {
        view.showNoteListError(th);
    }

    public void deleteNote(int i) {
        disposables.b(ApiClient.getInstance().likePost(i)
                .F(Schedulers.io())
                .x(AndroidSchedulers.mainThread())
                .C(this::onFinished, this::onFinishError));
    }

    private void onFinished(BaseDTO baseDTO) throws ApiException {
        saveConfig(baseDTO);
        if (!checkResponse(baseDTO)) {
            view.showNoteEmpty();
        } else {
            throw new ApiException(baseDTO.getMsg(), baseDTO.getCode());
        }
    }

    private void onFinishError(Throwable th) {
        showError(th);
        view.showNoteSaveError(th);
    }

}
