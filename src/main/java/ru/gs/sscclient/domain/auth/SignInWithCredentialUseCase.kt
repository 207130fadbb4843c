/*
 * Signs into Firebase with a phone credential, then forces an ID-token refresh before reporting
 * the user. It posts Loading, then Success with the signed-in user or Error with the task's
 * exception. A credential in the package is used as is; otherwise one is built from the
 * verification id and the code.
 */
package ru.gs.sscclient.domain.auth

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import javax.inject.Inject
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclinet.shared.result.Result

class SignInWithCredentialUseCase @Inject constructor() : MediatorUseCase<SignInPackage, FirebaseUser>() {

    override fun execute(parameters: SignInPackage) {
        // setValue is used here, so execute must be called on the main thread; the listeners below
        // use postValue.
        result.value = Result.Loading

        var credential: PhoneAuthCredential? = parameters.phoneAuthCredential

        val verificationId = parameters.verificationId
        // A missing code becomes an empty string, so a credential can still be built.
        val code = parameters.code ?: ""

        if (verificationId != null && credential == null) {
            credential = PhoneAuthProvider.getCredential(verificationId, code)
        }

        val auth = FirebaseAuth.getInstance()

        // Callers must supply a credential or a verification id. Otherwise requireNotNull throws
        // to the caller here, and no Error is posted.
        auth.signInWithCredential(requireNotNull(credential))
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val user = task.result?.user

                    // Success is posted only after getIdToken(true) refreshes the token. If the
                    // user is null, nothing further is posted.
                    user?.getIdToken(true)?.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            result.postValue(Result.Success(user))
                        } else {
                            result.postValue(
                                Result.Error(
                                    requireNotNull(task.exception)
                                )
                            )
                        }
                    }
                } else {
                    result.postValue(
                        Result.Error(
                            requireNotNull(task.exception)
                        )
                    )
                }

            }
    }
}
