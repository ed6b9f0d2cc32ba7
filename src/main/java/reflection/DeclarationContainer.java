package reflection;

/**
 * Marks a type that declares members, such as the class wrapper d_2.
 */
public interface DeclarationContainer {
}
