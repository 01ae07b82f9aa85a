package oracle.bm.message.res;

/**
 * English variant of the error message resources; passes straight through
 * to the base resources.
 *
 * @see oracle.bm.message.res.ErrorResource
 */
public class ErrorResource_en extends ErrorResource {

}
