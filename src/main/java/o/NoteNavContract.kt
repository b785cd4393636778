package o

/** The note editor's parts: its presenter is the NoteEditorPresenter that NoteNavUi creates. */
interface NoteNavContract {
    interface Presenter
}
