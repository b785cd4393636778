/*
 * Wraps any ObservableSource as an Observable, passing each subscriber straight to the wrapped
 * source.
 */
package o;

public final class SourceObservable<T> extends Observable<T>{
	private ObservableSource<? extends T> source;

	public SourceObservable(ObservableSource<? extends T> sequence){
		this.source = sequence;
	}

	@Override
	public final void subscribeActual(Observer<? super T> s) {
		this.source.subscribe(s);
	}
}
