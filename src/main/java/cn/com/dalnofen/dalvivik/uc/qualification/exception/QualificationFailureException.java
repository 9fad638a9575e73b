/*
 * Checked exception whose only public constructor requires a message string.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.exception;

public class QualificationFailureException extends Exception {

    private QualificationFailureException() {}

    public QualificationFailureException(String msg) {
        super(msg);
    }
}
