package app.handler;

import factories.ServiceFactory;

/**
 * The service factory the app provides itself.
 */
public final class DefaultServiceFactory implements ServiceFactory {
}
