/*
 * Value consumer whose behaviour is set by kind: kind 0 drops every value, and any other kind
 * treats the value as an error and hands it to the global error handler.
 */
package app.login;

import channel.ErrorHandler;

import errors.UnhandledErrorException;

import app.functional.ValueConsumer;

public final class ConsumerAdapter implements ValueConsumer {

    public final int kind;

    public ConsumerAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                return;
            }
            default:
            {
                // Here the value must be a Throwable, or the cast throws ClassCastException.
                Throwable throwable = (Throwable) object;
                ErrorHandler.onError(new UnhandledErrorException(throwable));
                return;
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                return "EmptyConsumer";
            }
            default:
                return super.toString();
        }
    }
}
