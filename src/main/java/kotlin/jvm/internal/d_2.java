/*
 * Declaration container that exposes its backing Java class through a().
 */
package kotlin.jvm.internal;

import reflection.DeclarationContainer;

public interface d_2 extends DeclarationContainer {
	Class a();
}
