/*
 * Checked exception that must carry a message, since its no-argument constructor is private.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.exception;

public class QualificationException extends Exception {

    private QualificationException() {}

    public QualificationException(String msg) {
        super(msg);
    }
}
