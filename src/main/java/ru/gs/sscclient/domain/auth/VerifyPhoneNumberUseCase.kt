/*
 * Starts Firebase phone-number verification and turns its callbacks into results. It posts Loading
 * first. An automatic verification becomes Success with CREDENTIAL_WAS_RECEIVED and the
 * credential. A sent SMS becomes Success with VERIFICATION_ID_WAS_RECEIVED and the verification
 * id. A failure becomes Error. Each package also carries the phone number, so a later step has
 * what it needs for sign-in without asking the user again.
 */
package ru.gs.sscclient.domain.auth

import com.google.firebase.FirebaseException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import javax.inject.Inject
import ru.gs.sscclient.domain.MediatorUseCase
import ru.gs.sscclient.utils.logs.FileLog
import ru.gs.sscclinet.shared.result.Result

class VerifyPhoneNumberUseCase @Inject constructor() : MediatorUseCase<VerifyPhoneNumberUseCaseParameters, VerifyPackage>() {

    override fun execute(parameters: VerifyPhoneNumberUseCaseParameters) {

        try {
            // setValue requires the main thread; the callbacks post instead, since postValue works
            // from any thread.
            result.value = Result.Loading
            // The caller's builder is completed here with the number and these callbacks, then
            // built and started.
            PhoneAuthProvider.verifyPhoneNumber(
                    parameters.phoneAuthOptionsBuilder.setPhoneNumber(parameters.phoneNumber)
                            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                                // Firebase calls this when it verifies the number without the user
                                // typing a code, so no verification id is included.
                                override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                                    result.postValue(Result.Success(VerifyPackage(VerifyPhoneCode.CREDENTIAL_WAS_RECEIVED, credential, null, phoneNumber = parameters.phoneNumber)))
                                    FileLog.i("onVerificationCompleted: $credential)")
                                    // the SMS code itself is not written to the log
                                    FileLog.i("onVerificationCompleted: SMS code received:${credential.smsCode != null})")
                                }

                                override fun onVerificationFailed(e: FirebaseException) {
                                    result.postValue(Result.Error(e))
                                    FileLog.e("Error happened during PhoneAuthProvider: $e)")
                                }

                                // Only the verification id is passed on; a later sign-in combines
                                // it with the code the user enters.
                                override fun onCodeSent(verificationId: String, token: PhoneAuthProvider.ForceResendingToken) {
                                    result.postValue(Result.Success(VerifyPackage(VerifyPhoneCode.VERIFICATION_ID_WAS_RECEIVED, null, verificationId, phoneNumber = parameters.phoneNumber)))
                                    FileLog.i("onCodeSent: Verification id:$verificationId)")
                                }
                            }).build())

        } catch (e: Exception) {
            // Exceptions thrown while building the options or starting verification end up here as
            // an Error result.
            result.postValue(Result.Error(e))
            FileLog.e("Error happened during PhoneAuthProvider: $e)")
            e.printStackTrace()
        }
    }

}
